/*
 * Handles a failed request for a message that is being sent. After a 300 ms delay on the main
 * thread, it stamps the entity with the server time if a response arrived. It then applies the
 * failure update to the message and saves the entity.
 */
package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData

import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity

import kotlin.Pair

class RequestGetFailureCallback(
    private val sendingMessage: Message?,
    private val repository: MessageRepository,
    private val sendingMessageEntity: MessageEntity,
    private val updateMessage: MutableLiveData<Pair<Message?, Message?>>
) : (JSONObjectResponse?) -> Unit {

    override fun invoke(result: JSONObjectResponse?) {
        AppExecutors.mainThread().executeDelay(300L) {
            // A null result leaves createdAtMs unchanged.
            if (result != null) {
                sendingMessageEntity.createdAtMs = result.s_t_ms
            }

            if (sendingMessage != null) {
                repository.updateFailureMessage(
                    sendingMessageEntity,
                    sendingMessage,
                    updateMessage
                )
            }

            // The entity is saved whether or not sendingMessage is null.
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
