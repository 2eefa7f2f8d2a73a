/*
 * Runs the caller's lambda once a message's extra is updated. On error it only writes to the ease
 * log, and the lambda is not called.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 消息 extra 更新后通知调用方
 */
class UpdateMessageExtraCallback(private val callback: () -> Unit) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        callback()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("UpdateMessageExtraCallback ${e?.message}", 1)
    }
}
