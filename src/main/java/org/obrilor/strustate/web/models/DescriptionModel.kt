/*
 * Gson reads the JSON field rendered into description; ModModel takes it from content.
 */
package org.obrilor.strustate.web.models

import com.google.gson.annotations.SerializedName

class DescriptionModel(
    @field:SerializedName("rendered") val description: String
)
