/* Stand-in for the image slider library (not served): the indicator animations that the app names. */
package com.smarteist.autoimageslider.IndicatorView.animation.type

/**
 * Holds only WORM, unlike the library's fuller enum.
 */
enum class IndicatorAnimationType { WORM }
