/*
 * For each returned conversation, clears the unread status of the PRIVATE conversation with its
 * targetId, passing no callback, so each clear's result goes unseen. It then calls
 * postMessageChange once, right after issuing them. An error is only logged.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * 清除所有会话的未读后刷新会话列表和角标
 */
class MarkAllMessagesUnreadCallback() : RongIMClient.ResultCallback<List<Conversation>>() {
    override fun onSuccess(result: List<Conversation>?) {
        result?.forEach {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, it.targetId, null)
        }
        postMessageChange()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("MarkAllMessagesUnreadCallback ${e?.message}", 1)
    }
}
