/*
 * Result handler for clearing the conversations: success calls postMessageChange regardless of the
 * Boolean, and an error is only logged, so no caller learns of it.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 清除所有会话后刷新会话列表
 */
class ClearAllConversationNoTagCallback() : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        postMessageChange()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("ClearAllConversationNoTagCallback ${e?.message}", 1)
    }
}
