/*
 * Logs the result of setting a conversation's do-not-disturb status. The returned status goes to
 * the debug log and an error to the ease log at level 1. Nothing goes back to the caller.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * 记录免打扰设置结果
 */
class SetConversationNotificationStatusCallback() : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
    override fun onSuccess(result: Conversation.ConversationNotificationStatus?) {
        LoggUtil.logDebug("免打扰状态 $result")
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("SetConversationNotificationStatusCallback ${e?.message}", 1)
    }
}
