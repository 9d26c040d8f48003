/*
 * Binds the start layout, whose only view the code reads is its progress bar, found once when
 * inflate builds the binding.
 */
package app.rocket.pixelmons.coach.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.rocket.pixelmons.coach.R

/** Binding of fragment_start. */
class FragmentStartBinding private constructor(val root: View) {
    val progressBarStart: ProgressBar = root.findViewById(R.id.progressBarStart)

    companion object {
        // With attachToParent false the inflated layout root becomes root; with true,
        // LayoutInflater returns the parent instead.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentStartBinding(inflater.inflate(R.layout.fragment_start, parent, attachToParent))
    }
}
