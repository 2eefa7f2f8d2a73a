/*
 * Handles app foreground and background changes. Returning to the foreground dismisses the
 * "income" float window and may start the main intensive task, and every change is broadcast with
 * its new state.
 */
package com.pelvonor.chat.refactor

import android.content.Intent

import com.lzf.easyfloat.EasyFloat
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.AsyncTaskUtil

object AppBackgroundListener : (Boolean) -> Unit {
    override fun invoke(background: Boolean) {
        if (!background) {
            EasyFloat.dismiss("income")
        }
        if (!background) {
            // Requires a positive user id, and a missing top activity counts as not being the
            // splash screen.
            if (PreferenceManager.getInstance().userId > 0 && !(ActivityList.getTopActivity()?.localClassName?.contains("SplashActivity") ?: false)) {
                AsyncTaskUtil.executeMainIntensiveTask(MainIntensiveTask())
            }
        }

        MsgCenter.sendIntent(Intent("appBackgroundStatusChanged").putExtra("background", background))
    }

}
