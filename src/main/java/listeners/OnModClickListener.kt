/*
 * Reports taps on a mod row by the row's index in the list.
 */
package listeners

interface OnModClickListener {
    fun onModClick(index: Int)

    /** The item's download label opens the mod as the item does. */
    fun onModClickDownload(index: Int) = onModClick(index)
}
