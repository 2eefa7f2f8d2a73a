/*
 * Adapts the IM client's delete-conversation callback to a plain Boolean lambda, writing any
 * failure to the ease log before reporting false.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * 删除会话的结果交给调用方
 */
class RemoverConversationCallback(private val callback: (Boolean) -> Unit, private val conversation: Conversation) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        // The result value is ignored, so a success with a false or null result still reports
        // true.
        callback(true)
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("RemoverConversationCallback ${conversation.targetId} ${e?.message}", 1)
        callback(false)
    }
}
