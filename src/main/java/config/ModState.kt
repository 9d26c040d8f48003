/*
 * Holds app-wide mod data as mutable globals: the load flags, the fetched mods and the current
 * selection.
 */
package config

import model.ModDetails
import model.ModLink

object ModState {
    @JvmField
    var loading = false
    @JvmField
    var loaded = false
    @JvmField
    var mods: List<ModDetails> = emptyList()
    @JvmField
    var selectedMod: ModDetails? = null
    @JvmField
    var selectedFile: ModLink? = null
}
