/*
 * Shows a rating dialog whose bar starts at INITIAL_RATING; the cancel and give-rating buttons
 * both just dismiss it, and neither reads the bar's value.
 */
package org.obrilor.strustate.ui.screens

import androidx.fragment.app.DialogFragment
import app.rocket.pixelmons.coach.R
import app.rocket.pixelmons.coach.databinding.DialogRatingBinding

class RatingScreen : DialogFragment(R.layout.dialog_rating) {

    lateinit var binding: DialogRatingBinding

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // Passes false so the fragment, not the container, attaches the view; the binding must be
        // set here before onViewCreated uses it.
        binding = DialogRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        binding.ratingBar.rating = INITIAL_RATING.toFloat()

        binding.textViewCancel.setOnClickListener {
            dismiss()
        }

        binding.textViewGiveRating.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val INITIAL_RATING = 0
    }
}
