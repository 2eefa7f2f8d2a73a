/*
 * Keeps the Application passed to init; init always returns false.
 */
package com.bytedance.labcv

import android.app.Application

object BytedEffect {
    var context: Application? = null
    fun init(context: Application): Boolean {
        this.context = context
        return false
    }
}
