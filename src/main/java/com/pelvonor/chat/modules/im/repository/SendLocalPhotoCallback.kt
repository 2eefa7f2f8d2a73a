/*
 * Turns the result of a photo upload into an image message post. The JSON content carries the
 * picture type, the uploaded filename, the local path and the pixel size. It is sent with the
 * recipient uid and the image send type through requestPost, which carries the pending entity,
 * message and live data onward.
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

class SendLocalPhotoCallback(
    private val path: String?,
    private val width: Int,
    private val height: Int,
    private val uid: String,
    private val repository: MessageRepository,
    private val sendingMessageEntity: MessageEntity,
    private val sendingMessage: Message,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>
) : (UploadFileUtil.UploadTaskResult?) -> Unit {

    /**
     * A null result, or one with no uploaded entry, means the upload failed. The message is marked
     * failed and saved, and nothing is posted.
     */
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null && result.data.isNotEmpty()) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", DataType.PICTURE.value)
            // The first uploaded entry becomes the filename.
            jsonObject.addProperty("filename", result.data[0])
            jsonObject.addProperty("path", path)
            // Width and height are passed on as given; nothing checks that they are positive.
            jsonObject.addProperty("width", width)
            jsonObject.addProperty("height", height)

            // Keys go into a LinkedHashMap, so they stay in the order content, to_uid, msg_type
            // when iterated.
            val hashMap: MutableMap<String, String> = LinkedHashMap()
            hashMap["content"] = jsonObject.toString()
            hashMap["to_uid"] = uid
            hashMap["msg_type"] = MessageSendType.IMAGE.value

            repository.requestPost(
                hashMap,
                sendingMessageEntity,
                sendingMessage,
                updateMessage
            )
        } else {
            // The failure update is applied before the entity is saved, in the same order as in
            // the audio and video callbacks.
            repository.updateFailureMessage(
                sendingMessageEntity,
                sendingMessage,
                updateMessage
            )

            repository.updateMessage(sendingMessageEntity)
        }
    }
}
