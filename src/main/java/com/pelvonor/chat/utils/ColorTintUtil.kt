package com.pelvonor.chat.utils

import android.content.res.ColorStateList

object ColorTintUtil {

    /** A tint of the one colour in every state. */
    fun getColorTintFromColor(color: Int): ColorStateList = ColorStateList.valueOf(color)
}
