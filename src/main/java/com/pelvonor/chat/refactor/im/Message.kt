package com.pelvonor.chat.refactor.im

/**
 * One chat message as the chat screen shows it. Every field has a default, so JSON parsers can
 * build it through the no-argument constructor; state holds a MessageState ordinal and sdk_id the
 * RongCloud message id (0 when the message was not read from RongCloud).
 */
data class Message(
    var chat_text_id: String? = null,
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var to_uid: String = "",
    var to_nickname: String = "",
    var to_avatar: String = "",
    var created_at_ms: Long = 0L,
    var state: Int = MessageState.NORMAL.ordinal,
    var push: Int = 0,
    var data: MessageData? = null,
    var sdk_id: Int = 0
)
