/*
 * Passes the draft text as it is, which may be null. On error it logs and passes null, so a
 * failure looks the same as having no draft.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient

/**
 * 草稿交给调用方
 */
class GetDraftCallback(private val callback: (String?) -> Unit) : RongIMClient.ResultCallback<String>() {
    override fun onSuccess(result: String?) {
        callback(result)
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("GetDraftCallback ${e?.message}", 1)
        callback(null)
    }
}
