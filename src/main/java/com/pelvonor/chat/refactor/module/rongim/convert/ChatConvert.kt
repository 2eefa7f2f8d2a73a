/*
 * Maps an IM conversation to a Chat row. It parses the latest message's JSON content and decides
 * from the uid whether the user sent it. It then fills the peer's name and avatar, the message
 * direction, pin state, time, draft and unread count.
 */
package com.pelvonor.chat.refactor.module.rongim.convert

import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.rongim.CMDMessage
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.SilentMessage
import com.pelvonor.chat.refactor.util.JSONUtil
import io.rong.imlib.model.Conversation
import org.json.JSONObject

/**
 * 会话转成会话列表的一行。对方的昵称、头像取自最后一条消息（自己发的取 to_ 字段），
 * 没有时取本地存储的用户信息。
 */
internal fun Conversation.toChat(): Chat {
    // Only these three types yield JSON content. Any other message leaves the name and avatar to
    // the saved user info.
    val content = when (val message = latestMessage) {
        is CustomMessage -> message.content
        is SilentMessage -> message.content
        is CMDMessage -> message.content
        else -> null
    }
    val json = content?.let { runCatching { JSONObject(it) }.getOrNull() }
    // The message is mine when its uid equals the logged-in user's id as text. Unparsable content
    // counts as not mine.
    val mine = json != null && json.optString("uid") == PreferenceManager.getInstance().userId.toString()
    val saved = runCatching { RongCloudHelper.getUserInfo(targetId) }.getOrNull()
    val data = json?.opt("data")?.toString()?.let { runCatching { JSONUtil.fromJSON(it, MessageData::class.java) }.getOrNull() }
    // The user's own message is placed on the right and the peer's on the left.
    data?.direct = if (mine) Direct.RIGHT.value else Direct.LEFT.value
    // On the user's own message the peer's details sit under to_nickname and to_avatar.
    val prefix = if (mine) "to_" else ""
    return Chat(
        uid = targetId,
        nickname = json?.optString("${prefix}nickname").takeUnless { it.isNullOrEmpty() } ?: saved?.nick ?: "",
        avatar = json?.optString("${prefix}avatar").takeUnless { it.isNullOrEmpty() } ?: saved?.avatar ?: "",
        sort = if (isTop) 1 else 0,
        last_time = sentTime,
        data = data,
        draft = draft,
        unreads = unreadMessageCount
    )
}
