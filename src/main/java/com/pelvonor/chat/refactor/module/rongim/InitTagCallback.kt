/*
 * Handles the tag list: on success the tag ids are only written to the debug log and nothing is
 * kept; on error the message is logged through EaseLogHelper.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.TagInfo

/**
 * 记录当前用户的所有标签
 */
class InitTagCallback() : IRongCoreCallback.ResultCallback<List<TagInfo>>() {
    override fun onSuccess(result: List<TagInfo>?) {
        LoggUtil.logDebug("融云标签 ${result?.map { it.tagId }}")
    }

    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
        EaseLogHelper.writerLog("InitTagCallback ${e?.message}", 1)
    }
}
