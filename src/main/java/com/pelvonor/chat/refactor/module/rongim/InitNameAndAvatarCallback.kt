/*
 * Stateless singleton that asks the server for user info once per conversation's targetId.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Conversation

/**
 * 为每个会话从服务端获取对方的昵称、头像
 */
object InitNameAndAvatarCallback : (List<Conversation>) -> Unit {
    override fun invoke(conversations: List<Conversation>) {
        conversations.forEach { RongCloudHelper.getUserInfoFromService(it.targetId) }
    }
}
