/*
 * Stand-in for the image slider library (com.smarteist:autoimageslider, not served): shows one page
 * of its adapter at a time and, once started, moves to the next page every few seconds.
 */
package com.smarteist.autoimageslider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType

/**
 * Unlike the library's slider, which pages through a ViewPager, this stub rebinds one view holder
 * in place and does not respond to swipes.
 */
class SliderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var adapter: SliderViewAdapter<SliderViewAdapter.ViewHolder>? = null
    private var holder: SliderViewAdapter.ViewHolder? = null
    private var currentPagePosition = 0
    private val cycle = object : Runnable {
        override fun run() {
            val count = adapter?.getCount() ?: 0
            if (count > 0) showPage((currentPagePosition + 1) % count)
            postDelayed(this, CYCLE_MS)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setSliderAdapter(adapter: SliderViewAdapter<*>) {
        this.adapter = adapter as SliderViewAdapter<SliderViewAdapter.ViewHolder>
        removeAllViews()
        holder = adapter.onCreateViewHolder(this).also { addView(it.itemView) }
        if (adapter.getCount() > 0) showPage(0)
    }

    fun getSliderAdapter() = adapter

    private fun showPage(position: Int) {
        currentPagePosition = position
        adapter?.onBindViewHolder(holder, position)
    }

    /** Pages change without a transform in this stand-in. */
    fun setSliderTransformAnimation(animation: SliderAnimations) {}

    /** This stand-in draws no page indicator. */
    fun setIndicatorAnimation(animation: IndicatorAnimationType) {}

    fun startAutoCycle() {
        removeCallbacks(cycle)
        postDelayed(cycle, CYCLE_MS)
    }

    private companion object {
        const val CYCLE_MS = 4000L
    }
}
