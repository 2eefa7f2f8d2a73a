package com.pelvonor.chat.refactor.util

import android.widget.TextView
import androidx.core.content.ContextCompat

object OtherUtil {

    /** Puts the drawable, sized width x height px, left of the text; the other sides are cleared. */
    fun drawLeft(textView: TextView, drawableRes: Int, width: Int, height: Int) {
        val drawable = ContextCompat.getDrawable(textView.context, drawableRes)
        drawable?.setBounds(0, 0, width, height)
        textView.setCompoundDrawables(drawable, null, null, null)
    }
}
