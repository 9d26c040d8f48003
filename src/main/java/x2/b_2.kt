package x2

/** The JSON field name of a web model's field, as Gson reads it. */
typealias b_2 = com.google.gson.annotations.SerializedName
