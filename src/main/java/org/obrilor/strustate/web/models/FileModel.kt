package org.obrilor.strustate.web.models

import x2.b_2

/**
 * One downloadable file of a mod: its title and address.
 */
class FileModel(
    @field:b_2("title") val title: String,
    @field:b_2("url") val url: String
)
