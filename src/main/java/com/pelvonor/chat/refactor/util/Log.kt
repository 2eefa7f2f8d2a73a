package com.pelvonor.chat.refactor.util

/**
 * The refactor layer's log. It hands on to com.pelvonor.common.log.Log.
 */
object Log {

    fun d(tag: String, msg: String?) = com.pelvonor.common.log.Log.d(tag, msg)

    fun i(tag: String, msg: String?) = com.pelvonor.common.log.Log.i(tag, msg)

    fun w(tag: String, msg: String?) = com.pelvonor.common.log.Log.w(tag, msg)

    fun e(tag: String, msg: String?) = com.pelvonor.common.log.Log.e(tag, msg)
}
