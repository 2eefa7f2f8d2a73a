/*
 * Asks the server for the current user's info, with "infos" set to "sign", and copies a non-null
 * sign into Login.sign. The request goes through RetrofitManager.performRequest and is tied to the
 * ON_DESTROY lifecycle event. Failures are logged and the loading popup is hidden.
 */
package com.pelvonor.chat.modules.homepage.dynamic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber

class DynamicViewModel : ViewModel() {

    fun getFriendNeeds() {
        val apiService = RetrofitManager.getService(BaituApiService::class.java)
        val map: MutableMap<String, Any?> = mutableMapOf("infos" to "sign")
        val observable = apiService?.getUserInfo(map)
        // If getService returns null, observable is null and the !! throws NullPointerException
        // before any request is made.
        RetrofitManager.performRequest(observable!!, object : NetSubscriber<BaseResponse<User>>() {
            override fun onNextEvent(t: BaseResponse<User>) {
                val signData = t.data
                // When data or its sign is null, Login.sign keeps its previous value rather than
                // being cleared.
                if (signData != null) {
                    if (signData.sign != null) {
                        Login.sign = signData.sign
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LoggUtil.logError(e.message.toString())
                // The error path also hides the loading popup so it does not stay on screen.
                PopLoading.hide()
            }
        }, true, null, Lifecycle.Event.ON_DESTROY)
    }
}
