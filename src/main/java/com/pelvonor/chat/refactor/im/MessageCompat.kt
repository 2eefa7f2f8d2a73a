package com.pelvonor.chat.refactor.im

import com.google.gson.annotations.JsonAdapter

/**
 * The message as it travels: the server's "msg" object and the content of a RongCloud message.
 * data is the MessageData as JSON text; the server sends it as an object.
 */
data class MessageCompat(
    var chat_text_id: String? = null,
    var uid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var to_uid: String? = null,
    var to_nickname: String? = null,
    var to_avatar: String? = null,
    var created_at_ms: Long = 0L,
    var state: Int = MessageState.NORMAL.ordinal,
    var push: Int = 0,
    var unread: Int = 0,
    @field:JsonAdapter(JsonTextAdapter::class)
    var data: String? = null
)
