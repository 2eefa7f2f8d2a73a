/*
 * Passes one page of remote history in the order received, unlike GetHistoryCallback, which
 * reverses it. A null result or an error gives an empty list, so an error ends any paging that
 * stops on a short page.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 一页云端消息交给调用方
 */
class GetRemoteHistoryCallback(private val callback: (List<Message>) -> Unit?) : RongIMClient.ResultCallback<List<Message>>() {
    override fun onSuccess(result: List<Message>?) {
        callback(result ?: emptyList())
    }

    override fun onError(e: RongIMClient.ErrorCode?) {
        EaseLogHelper.writerLog("GetRemoteHistoryCallback ${e?.message}", 1)
        callback(emptyList())
    }
}
