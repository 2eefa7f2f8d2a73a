package com.pelvonor.chat.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Widens the view's touch area by size dp on every side, through its parent's TouchDelegate.
 * It runs after layout, when the view's bounds are known.
 */
fun View.setTouchDelegate(size: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val extra = OtherUtils.dpToPx(size)
        val rect = Rect()
        getHitRect(rect)
        rect.left -= extra
        rect.top -= extra
        rect.right += extra
        rect.bottom += extra
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}
