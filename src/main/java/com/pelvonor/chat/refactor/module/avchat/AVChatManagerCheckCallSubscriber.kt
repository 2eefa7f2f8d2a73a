/*
 * Handles the result of a call check request. On success it reads the room cover, coin chat id and
 * room id from the JSON data and reports through callback. On failure it maps the API error code
 * to a failCallback call with different flags, and for any unlisted code or non-API error it waits
 * 2 s before calling failCallback on the main thread. AVChatManager.checkingCall ends up false on
 * every path.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.NetSubscriber
import kotlinx.coroutines.delay
import org.json.JSONObject

class AVChatManagerCheckCallSubscriber(
    private val callback: (Boolean, Long, Int, Boolean, Boolean) -> Unit,
    private val failCallback: (Boolean, Long, Int, Boolean, Boolean) -> Unit
) : NetSubscriber<BaseResponse<String>>() {

    override fun onNextEvent(response: BaseResponse<String>) {
        // Null data is parsed as an empty object, so the reads below fall back to an empty cover,
        // an empty chat id and room id 0.
        val jsonObj = JSONObject(response.data ?: "{}")
        AVChatManager.remoteCover = jsonObj.optString("room_background", "") ?: ""
        AVChatManager.coinChatId = jsonObj.optString("coin_chat_id", "")
        callback(true, 500, jsonObj.optInt("chat_room_id", 0), false, false)
        // Cleared only after callback returns, so callback still sees whatever checkingCall held
        // before.
        AVChatManager.checkingCall = false
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        if (throwable is ApiException) {
            // A null jsonString or a missing err_code both give an empty string here and fall to
            // the delayed else branch.
            when (JSONObject(throwable.jsonString ?: "{}").optString("err_code") ?: "") {
                "no_coin", "no_auth" -> {
                    failCallback(false, 0, 0, false, false)
                    AVChatManager.checkingCall = false
                }

                "dating_voice_chat" -> {
                    // Differs from the no_coin and no_auth branch only in passing true for the
                    // last two flags.
                    failCallback(false, 0, 0, true, true)
                    AVChatManager.checkingCall = false
                }

                // Other failures are reported on the main thread after a short delay
                else -> AsyncTaskUtil.executeIOIntensiveTask {
                    delay(2000)
                    withMainDispatcher { failCallback(false, 0, 0, false, true) }
                }
            }
        } else AsyncTaskUtil.executeIOIntensiveTask {
            delay(2000)
            withMainDispatcher { failCallback(false, 0, 0, false, true) }
        }
        // Runs on every error path, so in the delayed branches the flag is cleared about 2 s
        // before failCallback fires.
        AVChatManager.checkingCall = false
    }

}
