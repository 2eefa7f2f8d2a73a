package com.pelvonor.chat.common.captcha

import android.app.Activity
import com.tencent.captcha.TCaptchaVerifier

/**
 * Tencent captcha in front of a login or SMS request. Only a passed check reaches the callback,
 * with the values that go with the request (c_id, c_ticket, c_rand).
 */
object Captcha {

    fun interface OnCaptchaSuccess {
        fun onSuccess(appid: String, ticket: String, randstr: String)
    }

    fun showTCaptchaDialog(activity: Activity, appId: String, bizState: String, scene: String, callback: OnCaptchaSuccess) {
        TCaptchaVerifier.verify(activity, appId, bizState) { result ->
            if (result.optInt("ret", -1) == 0 && !activity.isFinishing) {
                callback.onSuccess(result.optString("appid", appId), result.optString("ticket"), result.optString("randstr"))
            }
        }
    }
}
