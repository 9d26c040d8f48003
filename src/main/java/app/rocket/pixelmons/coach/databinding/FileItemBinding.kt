/*
 * Gives a file row's single root TextView a second name, textViewFile; both names reach the same
 * view.
 */
package app.rocket.pixelmons.coach.databinding

import android.widget.TextView

/** Binding of file_item, whose root TextView is its only view. */
class FileItemBinding(val root: TextView) {
    val textViewFile: TextView
        get() = root
}
