package h1

/** The request for a JSON array of the mods site. */
typealias h_2 = com.android.volley.toolbox.JsonArrayRequest
