package app.rocket.pixelmons.coach.databinding

import android.widget.ImageView

/** Binding of slider_image_item, whose root ImageView is its only view. */
class SliderImageItemBinding(val root: ImageView)
