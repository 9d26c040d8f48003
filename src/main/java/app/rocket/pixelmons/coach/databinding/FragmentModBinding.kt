/*
 * Resolves the mod detail layout's views once, when inflate builds the binding from fragment_mod.
 * Screens then read the fields directly with no further lookups. A missing id makes construction
 * fail, because each result is checked against its non-null type.
 */
package app.rocket.pixelmons.coach.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.rocket.pixelmons.coach.R
import com.smarteist.autoimageslider.SliderView

/** Binding of fragment_mod. */
class FragmentModBinding private constructor(val root: View) {
    val imageViewBack: ImageView = root.findViewById(R.id.imageViewBack)
    val textViewModName: TextView = root.findViewById(R.id.textViewModName)
    /**
     * The slider is the autoimageslider library's SliderView, fed by an adapter derived from
     * slider.SliderAdapter.
     */
    val imageSlider: SliderView = root.findViewById(R.id.imageSlider)
    val textViewDescription: TextView = root.findViewById(R.id.textViewDescription)
    val textViewDownload: TextView = root.findViewById(R.id.textViewDownload)
    /**
     * The bar and the status text beside it show progress while a download runs.
     */
    val progressBarMod: ProgressBar = root.findViewById(R.id.progressBarMod)
    val textViewStatus: TextView = root.findViewById(R.id.textViewStatus)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentModBinding(inflater.inflate(R.layout.fragment_mod, parent, attachToParent))
    }
}
