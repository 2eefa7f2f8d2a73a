/*
 * One instance is made per conversation of a page, and all of them share screened and the same
 * conversations list. Each picks the newest displayable message from its result and stores it on
 * its conversation. When the last one finishes, the whole page is converted to Chat rows and given
 * to conversationEvent.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.module.rongim.convert.toChat
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlin.jvm.internal.Ref

/**
 * 为会话找最后一条可显示的消息；整页都找完后转成会话列表行交给会话列表，置顶的在前
 */
class HandleLastMsgCallback(
    private val screened: Ref.IntRef,
    private val conversations: List<Conversation>,
    private val isAggregate: Boolean,
    private val conversation: Conversation
) : RongIMClient.ResultCallback<List<Message>>() {
    override fun onSuccess(result: List<Message>?) {
        // 最新的一条可显示消息：文字、静默消息，或需要显示的命令消息
        val shown = result?.firstOrNull {
            when (val content = it.content) {
                is CustomMessage, is SilentMessage -> true
                is CMDMessage -> !RongCloudHelper.isNotDisplayConversationMessage(content.content)
                else -> false
            }
        }
        // Set even when nothing qualifies, leaving latestMessage null, while sentTime then keeps
        // its earlier value.
        conversation.latestMessage = shown?.content
        shown?.let { conversation.sentTime = it.sentTime }
        next()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("HandleLastMsgCallback ${e?.message}", 1)
        next()
    }

    private fun next() {
        // The callback that brings the shared count to the page size delivers the list, whatever
        // order they finish in. Errors count too, so one failure does not stall the page.
        screened.element++
        if (screened.element == conversations.size) {
            val chats = conversations.map { it.toChat() }.sortedByDescending { it.sort }
            RongCloudHelper.conversationEvent?.onConversations(isAggregate, chats)
        }
    }
}
