/*
 * Wraps an inflated rating dialog layout and resolves the rating bar and both text actions once,
 * at construction. Only inflate can build one, since the constructor is private, so every instance
 * has already looked its views up.
 */
package app.rocket.pixelmons.coach.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import app.rocket.pixelmons.coach.R

/** Binding of dialog_rating. */
class DialogRatingBinding private constructor(val root: View) {
    /**
     * Kotlin checks the looked-up view against the non-null type, so a layout without this id
     * fails here, when the binding is built, not at first use.
     */
    val ratingBar: RatingBar = root.findViewById(R.id.ratingBar)
    val textViewCancel: TextView = root.findViewById(R.id.textViewCancel)
    val textViewGiveRating: TextView = root.findViewById(R.id.textViewGiveRating)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogRatingBinding(inflater.inflate(R.layout.dialog_rating, parent, attachToParent))
    }
}
