/*
 * Turns the result of uploading a local video into the next step of sending it. On success it
 * builds the video message payload and passes it, via the cover upload, to SendLocalVideoCallback.
 * On a null result it marks the pending message as failed. The instance itself is the function
 * handed to the upload.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.util.UploadFileUtil

class SendLocalVideoUploadCallback(
    private val duration: String,
    private val coverPath: String,
    private val path: String,
    private val width: Int,
    private val height: Int,
    private val repository: MessageRepository,
    private val sendingMessageEntity: MessageEntity,
    private val sendingMessage: Message,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>,
    private val uid: String
) : (UploadFileUtil.UploadTaskResult?) -> Unit {

    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null) {
            val msg = JsonObject()
            msg.addProperty("type", DataType.VIDEO.value)
            // Only the first uploaded name becomes filename; an empty data list leaves that
            // property out.
            if (result.data.isNotEmpty()) {
                msg.addProperty("filename", result.data[0])
            }
            msg.addProperty("length", duration)
            msg.addProperty("duration", duration)
            msg.addProperty("cover", coverPath)
            msg.addProperty("length", duration)
            msg.addProperty("path", path)
            msg.addProperty("width", width)
            msg.addProperty("height", height)

            // The payload still carries the local cover path here, and sending continues once the
            // cover upload reports back.
            repository.uploadCover(coverPath,
                SendLocalVideoCallback(
                    msg, uid,
                    repository, sendingMessageEntity, sendingMessage, updateMessage
                )
            )
        } else {
            // The failure state is applied to the entity and message before the entity is stored
            // through updateMessage.
            repository.updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
