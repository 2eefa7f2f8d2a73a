/*
 * Moves a conversation under tagId alone by reading its tags, removing each present one and then
 * adding tagId.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Conversation

/**
 * 会话只在一个标签下：不在 tagId 下时，移出原有标签并加入 tagId
 */
class AddTagToConversationCallback(private val tagId: String) : (Conversation) -> Unit {
    override fun invoke(conversation: Conversation) {
        RongCloudHelper.getTagByConversation(conversation) { tags ->
            if (!tags.contains(tagId)) {
                tags.forEach { RongCloudHelper.removeTagToChat(conversation, it) }
                RongCloudHelper.addTagToChat(conversation, tagId)
            }
        }
    }
}
