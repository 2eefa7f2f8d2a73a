/*
 * Turns the delete result into a Boolean for the caller: success passes true even if the SDK's
 * Boolean is false or null, and failure logs and passes false.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 删除消息的结果交给调用方
 */
class DeleteMessageCallback(private val callback: (Boolean) -> Unit) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        callback(true)
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("DeleteMessageCallback ${e?.message}", 1)
        callback(false)
    }
}
