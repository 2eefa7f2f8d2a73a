/*
 * Each helper reads the metrics when it is called, so its result follows the current display.
 */
package com.pelvonor.chat.common.util

import android.content.Context
import android.content.res.Resources
import com.pelvonor.chat.MyApplication

/**
 * Screen sizes and dp conversions, from the application's display metrics.
 */
object ScreenUtil {

    /**
     * If the application instance is null, the system resources are used so the helpers still
     * return a value.
     */
    private val resources: Resources
        get() = MyApplication.getInstance()?.resources ?: Resources.getSystem()

    val screenWidth: Int
        get() = resources.displayMetrics.widthPixels

    fun getDisplayWidth(): Int = screenWidth

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: resources
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height is then 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 is 27.5, plus 0.5, giving 28 px.
     */
    @JvmStatic
    fun dip2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dip(px: Float): Int = (px / resources.displayMetrics.density + 0.5f).toInt()
}
