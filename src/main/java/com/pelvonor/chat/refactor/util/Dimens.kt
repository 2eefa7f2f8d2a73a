package com.pelvonor.chat.refactor.util

/** dp to px. */
fun getDp(dp: Int): Int = ScreenUtil.dp2px(dp)

/** This many dp in px. */
@JvmName("getDpOf")
fun Int.getDp(): Int = ScreenUtil.dp2px(this)
