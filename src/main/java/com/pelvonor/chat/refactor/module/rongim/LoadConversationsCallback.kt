/*
 * Entry point for one page of conversations: a non-empty page goes to handleTopByTag, and an empty
 * or failed one is reported to conversationEvent at once.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

/**
 * 一页会话：先取置顶状态，再取最后一条消息；没有会话时直接交给会话列表
 */
class LoadConversationsCallback(private val isAggregate: Boolean) : IRongCoreCallback.ResultCallback<List<Conversation>>() {
    override fun onSuccess(result: List<Conversation>?) {
        // Delivered at once as an empty list, since the counting callbacks finish only when their
        // count reaches the page size, and zero conversations would start none.
        if (result.isNullOrEmpty()) {
            RongCloudHelper.conversationEvent?.onConversations(isAggregate, emptyList())
        } else {
            RongCloudHelper.handleTopByTag(isAggregate, result)
        }
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("LoadConversationsCallback ${e?.message}", 1)
        // An error is sent as null, which the list can tell apart from an empty page. If
        // conversationEvent is null, nobody is told.
        RongCloudHelper.conversationEvent?.onConversations(isAggregate, null)
    }
}
