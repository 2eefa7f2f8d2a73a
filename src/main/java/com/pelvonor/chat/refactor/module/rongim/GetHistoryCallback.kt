/*
 * Passes one page of local history reversed from the SDK's order. A null result or an error gives
 * an empty list, and the callback's return value is ignored.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 一页历史消息，按时间升序交给调用方
 */
class GetHistoryCallback(private val callback: (List<Message>) -> Unit?) : RongIMClient.ResultCallback<List<Message>>() {
    override fun onSuccess(result: List<Message>?) {
        // 融云按时间倒序返回，聊天界面需要升序
        callback(result?.reversed() ?: emptyList())
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("GetHistoryCallback ${e?.message}", 1)
        callback(emptyList())
    }
}
