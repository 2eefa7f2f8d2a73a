package com.pelvonor.chat.refactor.net.uploadlog

/** The log of crashes and reported errors. */
object CrashStatusLogHelper {
    @JvmStatic
    fun writerLog(message: String) = appendLog("crash", 0, message)
}
