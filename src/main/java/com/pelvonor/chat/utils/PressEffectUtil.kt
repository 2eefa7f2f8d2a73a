package com.pelvonor.chat.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Dims a view while it is pressed. The touch is not consumed, so clicks still reach the view.
 */
object PressEffectUtil {

    private const val PRESSED_ALPHA = 0.6f

    @SuppressLint("ClickableViewAccessibility")
    private val pressListener = View.OnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addPressEffect(vararg views: View?) {
        views.forEach { it?.setOnTouchListener(pressListener) }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun removePressEffect(vararg views: View?) {
        views.forEach {
            it?.setOnTouchListener(null)
            it?.alpha = 1f
        }
    }
}
