package com.pelvonor.chat.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.Window

object SoftKeyboardAndWindowUtils {

    /**
     * Watches the window's visible frame. When it shrinks by more than a quarter of the screen
     * the soft keyboard is taken to be shown; the callback gets the keyboard height and whether
     * it shows, each time that changes. The caller removes the returned listener from the decor
     * view.
     */
    fun imeShowListener(activity: Activity, window: Window, callback: (Int, Boolean) -> Unit): View.OnLayoutChangeListener {
        var lastHeight = -1
        val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (activity.isFinishing) return@OnLayoutChangeListener
            val rect = Rect()
            v.getWindowVisibleDisplayFrame(rect)
            val screenHeight = v.rootView.height
            var keyboardHeight = screenHeight - rect.bottom
            if (keyboardHeight < screenHeight / 4) keyboardHeight = 0
            if (keyboardHeight != lastHeight) {
                val shown = keyboardHeight > 0
                // The first pass with no keyboard reports nothing.
                if (lastHeight != -1 || shown) callback(if (shown) keyboardHeight else lastHeight.coerceAtLeast(0), shown)
                lastHeight = keyboardHeight
            }
        }
        window.decorView.addOnLayoutChangeListener(listener)
        return listener
    }
}
