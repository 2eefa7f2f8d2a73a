/*
 * Result handler for clearing unread status: success calls postMessageChange whatever the returned
 * Boolean is, and an error is only logged, so no caller hears of it.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 清除未读后刷新会话列表和角标
 */
class ClearMessagesUnreadCallback() : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        postMessageChange()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("ClearMessagesUnreadCallback ${e?.message}", 1)
    }
}
