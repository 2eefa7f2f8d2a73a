package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.module.rongim.convert.Chat

/**
 * 会话列表接收一页会话；isAggregate 为 true 时是标签 "2" 的会话，加载失败时 chats 为 null
 */
interface IConversionEvent {
    fun onConversations(isAggregate: Boolean, chats: List<Chat>?)
}
