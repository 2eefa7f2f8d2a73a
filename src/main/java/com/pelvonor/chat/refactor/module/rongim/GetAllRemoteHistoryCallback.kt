/*
 * Collects remote history across pages. Each page is appended to messages, and while a page is
 * full it asks for more from the last message's sentTime, passing itself again; a short or empty
 * page hands over the whole list.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Message

/**
 * 逐页取云端消息，取满一页就接着取之后的一页，取完后把全部消息按时间升序交给调用方
 */
class GetAllRemoteHistoryCallback(
    private val callback: (List<Message>) -> Unit,
    private val messages: MutableList<Message>
) : (List<Message>) -> Unit {
    override fun invoke(page: List<Message>) {
        messages.addAll(page)
        if (page.size >= RongCloudHelper.RONG_REMOTE_MESSAGE_PAGE_SIZE) {
            RongCloudHelper.getRemoteHistory(page.last().sentTime, this)
        } else {
            callback(messages)
        }
    }
}
