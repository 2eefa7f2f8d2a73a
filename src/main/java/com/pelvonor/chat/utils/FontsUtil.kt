package com.pelvonor.chat.utils

import android.graphics.Typeface

/**
 * The typefaces of the number texts (coins, prices, phone number). No font files ship with the
 * app, so each is the system's bold face of the nearest family.
 */
object FontsUtil {

    private val centuryGothicBoldFace: Typeface by lazy { Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD) }
    private val dinExpBoldFace: Typeface by lazy { Typeface.create("sans-serif-condensed", Typeface.BOLD) }

    fun getCenturyGothicBold(): Typeface = centuryGothicBoldFace

    fun getDINEXPBold(): Typeface = dinExpBoldFace
}
