/*
 * Result handler for adding a conversation to a tag: success calls postMessageChange, and failure
 * logs the tag id, the conversation's targetId and the error message, telling no caller.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

/**
 * 会话加入标签后刷新会话列表
 */
class AddTagToChatCallback(private val tagId: String, private val conversation: Conversation) : IRongCoreCallback.OperationCallback() {
    override fun onSuccess() {
        postMessageChange()
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("AddTagToChatCallback $tagId ${conversation.targetId} ${e?.message}", 1)
    }
}
