/*
 * Feeds a slider with one page per image URL: each page is inflated from slider_image_item and
 * wrapped in an ImageSliderViewHolder, and binding asks Picasso to load that page's URL into it,
 * with mod_placeholder shown until the image arrives.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.rocket.pixelmons.coach.R
import app.rocket.pixelmons.coach.databinding.SliderImageItemBinding
import com.squareup.picasso.Picasso
import slider.SliderAdapter

class ImageSliderAdapter(private val images: List<String>) : SliderAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    class ImageSliderViewHolder(view: View) : SliderAdapter.ViewHolder(view) {
        /**
         * The cast requires the root of the inflated layout to be an ImageView; any other root
         * type throws ClassCastException when the holder is built.
         */
        val binding = SliderImageItemBinding(view as ImageView)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapter.ViewHolder?, position: Int) {
        val image = images[position]
        val request = Picasso.get().load(image)
        request.placeholder(R.drawable.mod_placeholder)
        val slideViewHolder = viewHolder as ImageSliderViewHolder
        request.into(slideViewHolder.binding.root, null)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup?): SliderAdapter.ViewHolder {
        return ImageSliderViewHolder(
            LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.slider_image_item, viewGroup, false)
        )
    }
}
