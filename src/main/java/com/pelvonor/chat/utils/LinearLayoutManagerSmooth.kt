/*
 * Each call to smoothScrollToPosition builds a new LinearSmoothScroller, aims it at the position
 * and starts it; the scroll speed is MILLISECONDS_PER_INCH divided by the screen's dpi.
 */
package com.pelvonor.chat.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose smoothScrollToPosition scrolls slowly and stops with the
 * target at the top.
 */
class LinearLayoutManagerSmooth(context: Context?) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            // At 100 ms per inch on a 440 dpi screen, each pixel takes about 0.23 ms, so 1000 px
            // of travel is timed at roughly 227 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 100f
    }
}
