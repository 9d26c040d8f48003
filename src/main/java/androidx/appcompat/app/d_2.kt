package androidx.appcompat.app

import android.view.View
import android.widget.TextView

/**
 * Binding of a layout whose root is its only view, [b]; for file_item that view is a TextView.
 */
class d_2(@JvmField val b: View) {
    val textViewFile: TextView
        get() = b as TextView
}
