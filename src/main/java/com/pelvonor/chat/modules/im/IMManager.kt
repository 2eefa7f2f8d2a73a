/*
 * Initializes the Rong Cloud helper once per process, then logs in on every connect call.
 * updateUserInfo copies the uid, nickname and avatar that Login reads from storage into the
 * helper.
 */
package com.pelvonor.chat.modules.im

import android.app.Application
import android.content.Context
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper

/**
 * 应用与融云之间的入口：初始化并登录融云，同步当前用户的昵称、头像
 */
object IMManager {
    private var initialized = false

    /**
     * 首次调用时初始化融云并注册消息接收，然后用已存的 token 登录（没有时先获取）
     */
    fun connect(context: Context) {
        if (!initialized) {
            // Set before init, so later calls never initialize again, even if init throws.
            initialized = true
            RongCloudHelper.init(
                context.applicationContext as Application, RongCloudHelper.appkey, "", "", "", "",
                MyApplication.getInstance().isShengYue, ChatReceivedHandle.getInstance()
            )
        }
        RongCloudHelper.login(true)
    }

    /**
     * 把本地存储的昵称、头像记为当前用户的信息
     */
    fun updateUserInfo() {
        RongCloudHelper.setUserInfo(Login.uid, Login.nickname, Login.avatar)
    }
}
