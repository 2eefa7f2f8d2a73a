package com.pelvonor.chat.common.util

import java.util.Locale

object TimeUtil {

    /** A countdown in ms as minutes, seconds and hundredths: 299870 gives "04:59:87". */
    fun timeToMSMILLIS(millis: Long): String {
        val ms = millis.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10)
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    fun secToTime(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
