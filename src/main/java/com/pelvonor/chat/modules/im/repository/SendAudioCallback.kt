/*
 * Turns the result of an audio upload into a voice message post. When a result is present, it
 * builds JSON content holding the audio type, the first uploaded URL, the duration and the local
 * path. This content is wrapped with the recipient uid and the voice send type and handed to
 * requestPost. A null result marks the message as failed and saves the entity instead.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.util.UploadFileUtil

import java.util.LinkedHashMap

import kotlin.Pair

class SendAudioCallback(
    private val duration: Long,
    private val path: String?,
    private val uid: String,
    private val repository: MessageRepository,
    private val sendingMessageEntity: MessageEntity,
    private val sendingMessage: Message,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>
) : (UploadFileUtil.UploadTaskResult?) -> Unit {

    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", DataType.AUDIO.value)
            // An empty upload list still posts the message, with an empty url.
            jsonObject.addProperty(
                "url",
                if (result.data.isNotEmpty()) result.data[0] else ""
            )
            jsonObject.addProperty("duration", duration)
            jsonObject.addProperty("path", path)

            // LinkedHashMap keeps the keys in insertion order: content, to_uid, msg_type.
            val hashMap: MutableMap<String, String> = LinkedHashMap()
            hashMap["content"] = jsonObject.toString()
            hashMap["to_uid"] = uid
            hashMap["msg_type"] = MessageSendType.VOICE.value

            repository.requestPost(
                hashMap,
                sendingMessageEntity,
                sendingMessage,
                updateMessage
            )
        } else {
            // Only a null result reaches this branch. Unlike the photo callback, an empty upload
            // list is not treated as a failure.
            repository.updateFailureMessage(
                sendingMessageEntity,
                sendingMessage,
                updateMessage
            )

            repository.updateMessage(sendingMessageEntity)
        }
    }
}
