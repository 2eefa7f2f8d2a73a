/*
 * Completes a pin-within-tag request. Success posts message_change whatever the Boolean result.
 * Failure only writes the user id, the wanted pin state and the error to the ease log.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

/**
 * 会话在标签内置顶后刷新会话列表
 */
class SetTopByTagCallback(private val toUid: String, private val isTop: Boolean) : IRongCoreCallback.ResultCallback<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        postMessageChange()
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("SetTopByTagCallback $toUid $isTop ${e?.message}", 1)
    }
}
