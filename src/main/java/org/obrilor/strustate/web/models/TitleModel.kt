package org.obrilor.strustate.web.models

import x2.b_2

/**
 * Holds the title as one non-null string.
 */
class TitleModel(
    @field:b_2("rendered") val title: String
)
