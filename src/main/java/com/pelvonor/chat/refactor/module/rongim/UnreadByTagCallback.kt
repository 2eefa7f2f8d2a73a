/*
 * Turns a tag's unread-count query into a plain Int for the caller. A null result and any error
 * both report 0, so a failure looks like no unread messages.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

/**
 * 标签下的未读数
 */
class UnreadByTagCallback(private val callback: (Int) -> Unit?) : IRongCoreCallback.ResultCallback<Int>() {
    override fun onSuccess(result: Int?) {
        callback(result ?: 0)
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("UnreadByTagCallback ${e?.message}", 1)
        callback(0)
    }
}
