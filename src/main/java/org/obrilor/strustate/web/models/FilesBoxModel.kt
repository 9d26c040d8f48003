package org.obrilor.strustate.web.models

import x2.b_2

/**
 * Wraps the file list inside the meta box.
 */
class FilesBoxModel(
    @field:b_2("download_files") val files: List<FileModel>
)
