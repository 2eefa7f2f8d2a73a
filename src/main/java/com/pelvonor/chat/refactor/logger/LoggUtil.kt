package com.pelvonor.chat.refactor.logger

import com.pelvonor.common.log.Log

/**
 * The refactor layer's log lines, all under one tag.
 */
object LoggUtil {

    private const val TAG = "LoggUtil"

    fun logDebug(msg: String?) = Log.d(TAG, msg)

    fun logInfo(msg: String?) = Log.i(TAG, msg)

    fun logError(msg: String?) = Log.e(TAG, msg)
}
