package com.pelvonor.chat.refactor.util

import com.pelvonor.chat.MyApplication

/**
 * The refactor layer's toasts. It hands on to com.pelvonor.chat.utils.ToastUtils.
 */
object ToastUtils {

    fun showToast(msg: String?) {
        com.pelvonor.chat.utils.ToastUtils.getInstance().showToast(msg)
    }

    fun showToast(resId: Int) {
        showToast(MyApplication.getInstance().getString(resId))
    }
}
