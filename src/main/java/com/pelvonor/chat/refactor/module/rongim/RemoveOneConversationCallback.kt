/*
 * Result handler for removing the conversation with toUid: success calls postMessageChange
 * whatever the Boolean holds, and failure logs toUid with the message and tells no caller.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 移除会话后刷新会话列表
 */
class RemoveOneConversationCallback(private val toUid: String) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        postMessageChange()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("RemoveOneConversationCallback $toUid ${e?.message}", 1)
    }
}
