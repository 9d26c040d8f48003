/*
 * Holds one mod entry parsed by Gson; SerializedName binds each property to its JSON key, and
 * title, content and meta_box are nested objects with their own model classes.
 */
package org.obrilor.strustate.web.models

import com.google.gson.annotations.SerializedName

class ModModel(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("title") val titleModel: TitleModel,
    @field:SerializedName("content") val descriptionModel: DescriptionModel,
    @field:SerializedName("jetpack_featured_media_url") val imageUrl: String,
    @field:SerializedName("meta_box") val filesBoxModel: FilesBoxModel
)
