/*
 * Converts Rong messages loaded from the database into app Message objects on a worker thread and
 * passes the resulting list to a callback. Each batch is prepended to the repository's shared
 * messageListCache, and the whole cache, not just the new batch, is converted. Each call therefore
 * returns every cached message in cache order. Conversion relies on the repository's JSON parsing,
 * direction lookup and avatar helpers.
 */
package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.module.rongim.CMDMessage
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.SilentMessage

class LoadFromDbCallback(
    private val callBack: (List<Message>) -> Unit,
    private val repository: MessageRepository
) : (List<io.rong.imlib.model.Message>?) -> Unit {

    override fun invoke(rongMessages: List<io.rong.imlib.model.Message>?) {
        AppExecutors.workThread().execute {
            val messages: MutableList<Message> = ArrayList()

            // With no new messages the callback gets an empty list, even when the cache already
            // holds messages.
            if (rongMessages == null || rongMessages.isEmpty()) {
                callBack(messages)
                return@execute
            }

            // Inserting at index 0 puts the older page ahead of messages cached earlier.
            repository.messageListCache.addAll(0, rongMessages)

            for (rongMessage in repository.messageListCache) {
                // The three custom content types are parsed the same way; any other content yields
                // an empty Message.
                var message: Message = when (val content = rongMessage.content) {
                    is CustomMessage -> {
                        repository.getMessageByJson(
                            content.getContent(),
                            rongMessage.messageId,
                            rongMessage
                        )
                    }

                    is SilentMessage -> {
                        repository.getMessageByJson(
                            content.getContent(),
                            rongMessage.messageId,
                            rongMessage
                        )
                    }

                    is CMDMessage -> {
                        repository.getMessageByJson(
                            content.getContent(),
                            rongMessage.messageId,
                            rongMessage
                        )
                    }

                    else -> {
                        Message()
                    }
                }

                messages.add(message)

                // A non-empty extra becomes a second message, placed right after the one it
                // belongs to.
                if (!rongMessage.extra.isNullOrEmpty()) {
                    var extraMessage = repository.getMessageByJson(
                        rongMessage.extra,
                        rongMessage.messageId
                    )

                    messages.add(extraMessage)
                }
            }

            // Direction is filled in only where it is missing. Each message is compared with its
            // predecessor for the avatar flag, so index 0 is checked against -1.
            for (i in messages.indices) {
                if (messages[i].data?.direct == null) {
                    messages[i].data?.direct = repository.getMessageDirect(messages[i].uid)
                }

                repository.setShowAvatar(messages, i, i - 1)
            }

            callBack(messages)
        }
    }
}
