/*
 * Gson reads the JSON field rendered into title; ModModel takes it from title.
 */
package org.obrilor.strustate.web.models

import com.google.gson.annotations.SerializedName

class TitleModel(
    @field:SerializedName("rendered") val title: String
)
