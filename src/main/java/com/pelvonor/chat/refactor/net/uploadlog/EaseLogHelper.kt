package com.pelvonor.chat.refactor.net.uploadlog

import android.util.Log
import com.pelvonor.chat.refactor.RefactorLibrary
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

private val logWriter = Executors.newSingleThreadExecutor { r -> Thread(r, "log-writer").apply { isDaemon = true } }

/**
 * Appends one time-stamped entry to files/log/[name].log, on a background thread, and to logcat.
 * These files are the logs kept for upload.
 */
internal fun appendLog(name: String, level: Int, message: String) {
    Log.i(name, message)
    val time = System.currentTimeMillis()
    logWriter.execute {
        try {
            val dir = File(RefactorLibrary.application.filesDir, "log").apply { mkdirs() }
            val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(time))
            File(dir, "$name.log").appendText("$stamp [$level] $message\n")
        } catch (e: Exception) {
            Log.w(name, "log not written: ${e.message}")
        }
    }
}

/** The log of the messaging service (IM connection, sends, receives, pushes). */
object EaseLogHelper {
    @JvmStatic
    @JvmOverloads
    fun writerLog(message: String, level: Int = 0) = appendLog("ease", level, message)
}
