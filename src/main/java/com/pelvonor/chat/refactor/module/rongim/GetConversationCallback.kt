/*
 * Passes the conversation on only when the SDK returns a non-null one. A null result or an error
 * leaves callback uncalled, and the error is logged.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * 存在的会话交给调用方
 */
class GetConversationCallback(private val callback: (Conversation) -> Unit) : RongIMClient.ResultCallback<Conversation>() {
    override fun onSuccess(result: Conversation?) {
        result?.let(callback)
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("GetConversationCallback ${e?.message}", 1)
    }
}
