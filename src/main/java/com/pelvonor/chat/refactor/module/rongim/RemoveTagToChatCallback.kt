/*
 * Reports the result of taking a conversation out of a tag. Success goes only to the debug log,
 * with the target id and tag. Failure goes to the ease log at level 1.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

/**
 * 记录会话移出标签
 */
class RemoveTagToChatCallback(private val tagId: String, private val conversation: Conversation) : IRongCoreCallback.OperationCallback() {
    override fun onSuccess() {
        LoggUtil.logDebug("会话 ${conversation.targetId} 移出标签 $tagId")
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        // A null error code prints as "null" in the entry.
        EaseLogHelper.writerLog("RemoveTagToChatCallback $tagId ${conversation.targetId} ${e?.message}", 1)
    }
}
