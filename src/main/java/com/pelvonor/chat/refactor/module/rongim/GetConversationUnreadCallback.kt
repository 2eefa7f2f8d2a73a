/*
 * Passes the unread count, with 0 for a null result. On error it logs toUid with the message and
 * also passes 0, so a failure reads as no unread messages.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 和某人会话的未读数
 */
class GetConversationUnreadCallback(private val callback: (Int) -> Unit, private val toUid: String) : RongIMClient.ResultCallback<Int>() {
    override fun onSuccess(result: Int?) {
        callback(result ?: 0)
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("GetConversationUnreadCallback $toUid ${e?.message}", 1)
        callback(0)
    }
}
