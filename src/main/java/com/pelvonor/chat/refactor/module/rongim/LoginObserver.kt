/*
 * Turns the server's token reply into a connection. It reads the token from the JSON in data,
 * saves it, connects, and reports true or false through loginCallback. Only on the first
 * successful connect does it also start fetching names and avatars.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.util.NetSubscriber
import io.rong.imlib.RongIMClient
import org.json.JSONObject

/**
 * 获取融云token后保存并连接融云；连接结果交给登录回调，首次登录成功后拉取会话的昵称、头像
 */
class LoginObserver : NetSubscriber<BaseResponse<String>>() {
    override fun onNextEvent(response: BaseResponse<String>) {
        // data is JSON text. optString gives an empty string for a missing token, and a data that
        // is not JSON throws from the JSONObject constructor.
        val token = response.data?.let { JSONObject(it).optString("token") }
        if (token.isNullOrEmpty()) {
            RongCloudHelper.loginCallback?.invoke(false)
            return
        }
        // Saved before connecting, so it is kept even if the connection then fails.
        PreferenceManager.getInstance().imToken = token
        RongIMClient.connect(token, 15, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                postMessageChange()
                RongCloudHelper.loginCallback?.invoke(true)
                RongCloudHelper.callBackTag?.let {
                    if (it.isFirstLogin) {
                        // Cleared before initNameAndAvatar, so a later reconnect with the same
                        // CallBackTag skips the fetch. If callBackTag is null, nothing is fetched.
                        it.isFirstLogin = false
                        RongCloudHelper.initNameAndAvatar()
                    }
                }
            }

            override fun onError(e: RongIMClient.ConnectionErrorCode?) {
                EaseLogHelper.writerLog("用户${PreferenceManager.getInstance().userId}登陆融云失败，错误码：${e?.value}", 1)
                RongCloudHelper.loginCallback?.invoke(false)
            }
        })
    }

    override fun onError(e: Throwable) {
        // A failed token request also reports false, after the base class has handled the error.
        super.onError(e)
        RongCloudHelper.loginCallback?.invoke(false)
    }
}
