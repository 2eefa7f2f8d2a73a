/*
 * Maps each ConversationTagInfo to its tag id and passes the ids as a mutable list. A null result
 * or an error gives an empty mutable list, so an error looks like a conversation with no tags.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.ConversationTagInfo

/**
 * 会话的标签 id 交给调用方
 */
class GetTagByConversationCallback(private val callback: (MutableList<String>) -> Unit?) : IRongCoreCallback.ResultCallback<List<ConversationTagInfo>>() {
    override fun onSuccess(result: List<ConversationTagInfo>?) {
        callback(result?.map { it.tagInfo.tagId }?.toMutableList() ?: mutableListOf())
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("GetTagByConversationCallback ${e?.message}", 1)
        callback(mutableListOf())
    }
}
