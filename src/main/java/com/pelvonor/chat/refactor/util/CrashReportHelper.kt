/*
 * Formats crash or diagnostic reports, appends them to a local log through CrashStatusLogHelper,
 * and posts them to the help/bug endpoint with level and active parameters. The Throwable overload
 * prefixes top activity, package, version and device details, then delegates to the string
 * overload.
 */
package com.pelvonor.chat.refactor.util

import android.os.Build
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper

object CrashReportHelper {
    private const val TAG = "CrashReportHelper"

    fun report(exception: Throwable, level: CrashLevel, active: Int = 1) {
        val infoStack = StringBuilder()
        infoStack.append(exception.message)
        // Each stack frame ends with a newline, but no separator is placed between the exception
        // message and the first frame.
        exception.stackTrace.forEach {
            infoStack.append(it.toString())
            infoStack.append("\n")
        }
        report(
            "TopActivity: ${ActivityList.getTopActivity()?.localClassName}" +
                " \n${RefactorLibrary.application.packageName} \n[${RefactorLibrary.versionName}] \n" +
                " [${Build.BOARD} - ${Build.DEVICE} - ${Build.VERSION.SDK_INT}]\n" +
                infoStack, level, active
        )
    }

    fun report(message: String, level: CrashLevel, active: Int = 1) {
        CrashStatusLogHelper.writerLog("$level  \n $message \n\n\n")
        reportToServer(message, level, active)
    }

    private fun reportToServer(message: String, level: CrashLevel, active: Int) {
        Requester.post("help/bug", "help/bug")
            .addParam("content", message)
            .addParam("level", level.name)
            .addParam("active", active)
            .start()
    }

    enum class CrashLevel {
        /**
         * The enum name, spelled as it stands, is what the server receives as the level parameter.
         */
        ERROR, DEBUG, WARING, INFO
    }
}
