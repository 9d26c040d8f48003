/* Stand-in for the image slider library (not served): the page transforms that the app names. */
package com.smarteist.autoimageslider

/**
 * Holds only this transform, unlike the library's longer list.
 */
enum class SliderAnimations { CUBEINROTATIONTRANSFORMATION }
