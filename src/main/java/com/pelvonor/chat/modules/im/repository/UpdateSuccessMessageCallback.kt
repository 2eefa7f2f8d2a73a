/*
 * Records the SDK message id on successMessage, or 0 when none came back, then posts the
 * (sendingMessage, successMessage) pair so observers can replace the sending entry; success is not
 * read.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.refactor.im.Message

class UpdateSuccessMessageCallback(
    private val successMessage: Message,
    private val updateMessage: MutableLiveData<Pair<Message, Message>>?,
    private val sendingMessage: Message
) : (io.rong.imlib.model.Message?, Boolean) -> Unit {

    override fun invoke(message: io.rong.imlib.model.Message?, success: Boolean) {
        successMessage.sdk_id = message?.messageId ?: 0
        updateMessage?.postValue(Pair(sendingMessage, successMessage))
    }
}
