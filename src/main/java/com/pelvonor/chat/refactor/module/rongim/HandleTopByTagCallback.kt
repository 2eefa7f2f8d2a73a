/*
 * First counting stage for a page: one instance per conversation records its top flag, and all
 * share screened. Once every instance has answered, the page goes on to
 * handleLastMsgToConversation.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation
import kotlin.jvm.internal.Ref

/**
 * 记下会话在标签内的置顶状态；整页都取到后再取每个会话的最后一条消息
 */
class HandleTopByTagCallback(
    private val conversation: Conversation,
    private val screened: Ref.IntRef,
    private val conversations: List<Conversation>,
    private val isAggregate: Boolean
) : IRongCoreCallback.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        // A null or false result both mean not top.
        conversation.isTop = result == true
        next()
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("HandleTopByTagCallback ${e?.message}", 1)
        next()
    }

    private fun next() {
        // Errors advance the count too, leaving isTop unchanged, so the page still moves on.
        screened.element++
        if (screened.element == conversations.size) {
            RongCloudHelper.handleLastMsgToConversation(isAggregate, conversations)
        }
    }
}
