/*
 * Handles a successful response for a message that is being sent. Only responses with a "msg" key
 * are processed. The message is parsed from that value on a worker thread, the pending message is
 * updated through updateSuccessMessage, and the entity is stored as successful. A response without
 * "msg" is ignored, and the success callback is not run.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData

import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.utils.JSONUtil

import kotlin.Pair

import org.json.JSONObject

class RequestGetSuccessCallback(
    private val success: ((JSONObject) -> Unit)?,
    private val sendingMessage: Message?,
    private val repository: MessageRepository,
    private val sendingMessageEntity: MessageEntity,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>
) : (JSONObject) -> Unit {

    override fun invoke(result: JSONObject) {
        if (result.has("msg")) {
            AppExecutors.workThread().execute {
                val message: Message = JSONUtil.fromJSON(
                    result.optString("msg"),
                    Message::class.java
                )

                if (sendingMessage != null) {
                    repository.updateSuccessMessage(
                        sendingMessage,
                        message,
                        result.toString(),
                        updateMessage
                    )
                }

                repository.insertSuccessMessage(sendingMessageEntity, message)
            }

            // This runs on the calling thread, so it may fire before the worker has applied the
            // parsed message.
            success?.invoke(result)
        }
    }
}
