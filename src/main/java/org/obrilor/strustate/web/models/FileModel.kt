package org.obrilor.strustate.web.models

import com.google.gson.annotations.SerializedName

/**
 * One downloadable file of a mod: its title and address.
 */
class FileModel(
    @field:SerializedName("title") val title: String,
    @field:SerializedName("url") val url: String
)
