package org.obrilor.strustate.web.models

import x2.b_2

/**
 * Holds the description as one non-null string.
 */
class DescriptionModel(
    @field:b_2("rendered") val description: String
)
