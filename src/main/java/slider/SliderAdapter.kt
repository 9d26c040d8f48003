/*
 * Fixes the slider library's holder type to a nested open ViewHolder that subclasses can extend
 * for their own item views.
 */
package slider

import android.view.View
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * Base of the app's slider adapters, with its own view holder type.
 */
abstract class SliderAdapter : SliderViewAdapter<SliderAdapter.ViewHolder>() {
    open class ViewHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView)
}
