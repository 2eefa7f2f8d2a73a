package com.pelvonor.chat.refactor.module.rongim.convert

import com.pelvonor.chat.refactor.im.MessageData

/**
 * 会话列表的一行。sort 非 0 为置顶，last_time 为最后一条消息的时间（毫秒）。
 */
data class Chat(
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var sort: Int = 0,
    var last_time: Long = 0L,
    var data: MessageData? = null,
    var draft: String? = null,
    var unreads: Int = 0,
    var chat_type: Int = 0,
    var can_sort: Int = 1,
    var updated_at: Long = 0L,
    var is_online: Int = 0
)
