package org.obrilor.strustate.web.models

import x2.b_2

/**
 * Title and content each wrap a single string in their own model.
 */
class ModModel(
    @field:b_2("id") val id: Int,
    @field:b_2("title") val titleModel: TitleModel,
    @field:b_2("content") val descriptionModel: DescriptionModel,
    @field:b_2("jetpack_featured_media_url") val imageUrl: String,
    @field:b_2("meta_box") val filesBoxModel: FilesBoxModel
)
