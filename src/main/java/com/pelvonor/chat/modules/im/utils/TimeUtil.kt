/*
 * Formats a millisecond timestamp for message lists by comparing its calendar year and day of year
 * with the current ones, in the default time zone.
 */
package com.pelvonor.chat.modules.im.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 消息时间的显示：今天显示 时:分，昨天显示 昨天，今年显示 月-日，更早显示 年-月-日
 */
object TimeUtil {
    fun getTimeStrMill(timeMillis: Long): String {
        val time = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val now = Calendar.getInstance()
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            now.get(Calendar.YEAR) != time.get(Calendar.YEAR) -> "yyyy-MM-dd"
            dayDiff == 0 -> "HH:mm"
            // Dec 31 seen on Jan 1 falls in a different year, so it shows the full date rather
            // than 昨天.
            dayDiff == 1 -> return "昨天"
            else -> "MM-dd"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMillis))
    }
}
