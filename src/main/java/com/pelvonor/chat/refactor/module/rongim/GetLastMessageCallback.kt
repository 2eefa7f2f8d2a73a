/*
 * Passes only the first message of the returned list. An empty or null list, or an error, leaves
 * callback uncalled, and only the error is logged.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 最后一条消息交给调用方
 */
class GetLastMessageCallback(private val callback: (Message) -> Unit) : RongIMClient.ResultCallback<List<Message>>() {
    override fun onSuccess(result: List<Message>?) {
        result?.firstOrNull()?.let(callback)
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("GetLastMessageCallback ${e?.message}", 1)
    }
}
