/*
 * Gson reads the JSON array download_files into files; ModModel takes it from meta_box.
 */
package org.obrilor.strustate.web.models

import com.google.gson.annotations.SerializedName

class FilesBoxModel(
    @field:SerializedName("download_files") val files: List<FileModel>
)
