package com.pelvonor.chat.refactor.util

import android.view.View

/**
 * The refactor layer's press effect. It hands on to com.pelvonor.chat.utils.PressEffectUtil.
 */
object PressEffectUtil {

    fun addPressEffect(vararg views: View?) = com.pelvonor.chat.utils.PressEffectUtil.addPressEffect(*views)

    fun removePressEffect(vararg views: View?) = com.pelvonor.chat.utils.PressEffectUtil.removePressEffect(*views)
}
