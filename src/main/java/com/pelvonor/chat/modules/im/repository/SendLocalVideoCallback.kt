/*
 * Finishes sending a video once its cover step reports back. On success, the cover URL is added to
 * the caller's JSON content, and the message is posted with the recipient uid and the video send
 * type. On failure, the message is marked as failed and its entity is saved.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity

import java.util.LinkedHashMap

import kotlin.Pair

class SendLocalVideoCallback(
    private val content: JsonObject,
    private val uid: String,
    private val repository: MessageRepository,
    private val sendingMessageEntity: MessageEntity,
    private val sendingMessage: Message,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>
) : (String?, Boolean) -> Unit {

    override fun invoke(coverUrl: String?, success: Boolean) {
        if (success) {
            // This mutates the content object passed in, so the caller's reference also gains the
            // cover key.
            content.addProperty("cover", coverUrl)

            val hashMap: MutableMap<String, String> = LinkedHashMap()
            hashMap["content"] = content.toString()
            hashMap["to_uid"] = uid
            hashMap["msg_type"] = MessageSendType.VIDEO.value

            repository.requestPost(hashMap, sendingMessageEntity, sendingMessage, updateMessage)
        } else {
            repository.updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)

            repository.updateMessage(sendingMessageEntity)
        }
    }
}
