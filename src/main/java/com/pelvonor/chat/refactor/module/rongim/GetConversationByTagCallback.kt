/*
 * Hands one page of tagged conversations to callback. A null result and any error both become an
 * empty list, so a caller cannot tell an error from an empty page.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

/**
 * 标签下的一页会话交给调用方
 */
class GetConversationByTagCallback(private val isAggregate: Boolean, private val callback: (List<Conversation>) -> Unit) : IRongCoreCallback.ResultCallback<List<Conversation>>() {
    override fun onSuccess(result: List<Conversation>?) {
        callback(result ?: emptyList())
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("GetConversationByTagCallback ${e?.message}", 1)
        callback(emptyList())
    }
}
