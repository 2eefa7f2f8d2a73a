package com.pelvonor.chat.refactor.widget

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets through only clicks at least [delay] ms after the last one it let
 * through; the others are dropped.
 */
abstract class NoDoubleClickListener(private val delay: Int) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= delay) {
            lastClickTime = now
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View?)
}
