/*
 * Stand-in for the image slider library (com.smarteist:autoimageslider, not served): an adapter
 * that makes and binds the view of each page.
 */
package com.smarteist.autoimageslider

import android.view.View
import android.view.ViewGroup

/**
 * Unlike the library's adapter, this stub extends no PagerAdapter.
 */
abstract class SliderViewAdapter<VH : SliderViewAdapter.ViewHolder> {
    abstract fun getCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup?): VH

    abstract fun onBindViewHolder(viewHolder: VH?, position: Int)

    open class ViewHolder(@JvmField val itemView: View)
}
