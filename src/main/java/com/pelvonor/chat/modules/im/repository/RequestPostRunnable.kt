/*
 * Applies a successful post response for a message that is being sent, on whatever thread runs it.
 * The "msg" value is parsed into a Message, the pending message is updated with it, and the entity
 * is stored as successful.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData

import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.utils.JSONUtil

import kotlin.Pair

import org.json.JSONObject

class RequestPostRunnable(
    private val result: JSONObject,
    private val repository: MessageRepository,
    private val sendingMessage: Message,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>,
    private val sendingMessageEntity: MessageEntity
) : Runnable {

    override fun run() {
        val message: Message = JSONUtil.fromJSON(
            result.optString("msg"),
            Message::class.java
        )

        // Only the "msg" string is passed as the raw text, not the whole response.
        repository.updateSuccessMessage(
            sendingMessage,
            message,
            result.optString("msg"),
            updateMessage
        )

        repository.insertSuccessMessage(sendingMessageEntity, message)
    }
}
