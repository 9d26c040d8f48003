/*
 * One binding class serves two layouts. inflate always inflates fragment_main, while bind wraps
 * any already inflated view, such as a dialog_install root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.rocket.pixelmons.coach.R

/**
 * Binding of a list layout: fragment_main (recyclerViewMain, progressBarMain) or dialog_install
 * (recyclerViewFiles, buttonConfirm). Views are looked up when read, so each layout reads its own.
 */
class LayoutBinding private constructor(val root: View) {
    /**
     * Each read runs findViewById again, so only the ids present in the wrapped layout can be
     * read; reading one from the other layout finds nothing.
     */
    val recyclerViewMain: RecyclerView get() = root.findViewById(R.id.recyclerViewMain)
    val progressBarMain: ProgressBar get() = root.findViewById(R.id.progressBarMain)
    val recyclerViewFiles: RecyclerView get() = root.findViewById(R.id.recyclerViewFiles)
    val buttonConfirm: Button get() = root.findViewById(R.id.buttonConfirm)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_main, parent, attachToParent))

        // Wraps without inflating, so the caller owns the view and its lifecycle.
        fun bind(view: View) = LayoutBinding(view)
    }
}
