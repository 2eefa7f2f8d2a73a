/*
 * Collects tagged conversations across pages into one shared list, passing itself again as the
 * next page's handler.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Conversation

/**
 * 逐页取标签下的会话，取满一页就接着取更早的一页，取完后把全部会话交给调用方
 */
class GetAllConversationCallback(
    private val callback: (List<Conversation>) -> Unit,
    private val conversations: MutableList<Conversation>,
    private val isAggregate: Boolean
) : (List<Conversation>) -> Unit {
    override fun invoke(page: List<Conversation>) {
        conversations.addAll(page)
        // A page shorter than RONG_PAGE_SIZE ends the loop; if the size were 20, pages of 20, 20
        // and 7 mean three fetches and 47 conversations. The next fetch starts from the last
        // conversation's sentTime.
        if (page.size >= RongCloudHelper.RONG_PAGE_SIZE) {
            RongCloudHelper.getConversationByTag(isAggregate, page.last().sentTime, this)
        } else {
            callback(conversations)
        }
    }
}
