package com.pelvonor.chat.refactor.net.uploadlog

/** The log of call and speed-dating states. */
object AVChatStatusLogHelper {
    @JvmStatic
    @JvmOverloads
    fun writerLog(message: String, level: Int = 0) = appendLog("avchat", level, message)
}
