package com.pelvonor.common.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * Sets a click listener that ignores clicks coming less than time ms after the last one it
 * passed on.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[view]
        if (last == null || now - last >= time) {
            lastClickTimes[view] = now
            block(view as T)
        }
    }
}
