/*
 * Result handler for saving a draft: success calls postMessageChange whatever the Boolean holds,
 * and failure is only logged, so no caller hears of it.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 保存草稿后刷新会话列表
 */
class AddDraftCallback() : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        postMessageChange()
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("AddDraftCallback ${e?.message}", 1)
    }
}
