package com.pelvonor.chat.refactor.util

/**
 * The refactor layer's screen sizes. It hands on to com.pelvonor.chat.common.util.ScreenUtil.
 */
object ScreenUtil {

    val statusBarHeight: Int
        get() = com.pelvonor.chat.common.util.ScreenUtil.getStatusBarHeight(null)

    fun getScreenWidth(): Int = com.pelvonor.chat.common.util.ScreenUtil.screenWidth

    fun dp2px(dp: Int): Int = com.pelvonor.chat.common.util.ScreenUtil.dip2px(dp.toFloat())

    fun px2dp(px: Int): Int = com.pelvonor.chat.common.util.ScreenUtil.px2dip(px.toFloat())
}
