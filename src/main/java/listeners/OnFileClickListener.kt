/*
 * Reports a tapped file by its list index, together with its view holder.
 */
package listeners

import adapters.ModFileAdapter

interface OnFileClickListener {
    fun onFileClick(index: Int, holder: ModFileAdapter.FileViewHolder)
}
