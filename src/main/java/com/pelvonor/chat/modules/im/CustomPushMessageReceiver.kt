/*
 * Handles callbacks from the RongCloud push SDK. When a notification arrives, it is written to the
 * upload log and the debug log, and the SDK is left to show it. When a notification is clicked,
 * SplashActivity opens in a new task with the message's targetId. Third-party push state changes
 * run the base handling first and are then logged.
 */
package com.pelvonor.chat.modules.im

import android.content.Context
import android.content.Intent

import com.pelvonor.chat.modules.SplashActivity
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.CrashReportHelper
import com.pelvonor.chat.refactor.util.JSONUtil

import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class CustomPushMessageReceiver : PushMessageReceiver() {
    override fun onNotificationMessageArrived(context: Context?, pushType: PushType?, message: PushNotificationMessage?): Boolean {
        EaseLogHelper.writerLog("收到-自定义消息-${pushType}-${message?.pushContent}")
        LoggUtil.logDebug("PushMessageReceiver->onNotificationMessageArrived pushType=${pushType}, message=${message?.let { JSONUtil.toJSON(it) }}")
        // Returning false lets the push SDK show the notification; a click on it opens
        // SplashActivity.
        return false
    }

    override fun onNotificationMessageClicked(context: Context?, pushType: PushType?, message: PushNotificationMessage?): Boolean {
        LoggUtil.logDebug("PushMessageReceiver->onNotificationMessageClicked pushType=${pushType},message=${message?.let { JSONUtil.toJSON(it) }}")
        turnToSplashActivity(context, message)
        // Returns true even when the context is null and nothing was opened.
        return true
    }

    private fun turnToSplashActivity(context: Context?, message: PushNotificationMessage?) {
        // A null context skips navigation silently.
        if (context != null) {
            try {
                val intent = Intent(context, SplashActivity::class.java)
                // The receiver's context is not an Activity, and Android refuses startActivity
                // from such a context unless NEW_TASK is set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // SplashActivity reads the target under "identify". When the message is null,
                    // this extra is null.
                    intent.putExtra("identify", message?.targetId)
                    context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
            }
        }
    }

    override fun onThirdPartyPushState(pushType: PushType?, action: String?, resultCode: Long) {
        super.onThirdPartyPushState(pushType, action, resultCode)
        LoggUtil.logDebug("PushMessageReceiver->onThirdPartyPushState pushType=${pushType},resultCode=${resultCode},action=${action}")
    }
}
