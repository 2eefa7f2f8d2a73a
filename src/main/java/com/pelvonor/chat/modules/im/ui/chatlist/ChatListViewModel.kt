/*
 * Asks RongCloudHelper for conversations and receives them through onConversations, registering
 * itself as the helper's conversation listener before each request. Aggregate results go to
 * chatsAggregation as they arrive. Normal results go to the chats LiveData one page at a time,
 * while loaded collects them across pages for getUnreadPosition. The remaining methods pass a row
 * action to the helper by uid, or work on the RecyclerView's visible range.
 */
package com.pelvonor.chat.modules.im.ui.chatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.module.rongim.IConversionEvent
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.convert.Chat

/**
 * 会话列表：标签 "1" 的会话分页加载到 getChatsAndSystem，标签 "2"（对你感兴趣）的会话加载到
 * chatsAggregation。
 */
class ChatListViewModel : ViewModel(), IConversionEvent {
    private val chats = MutableLiveData<List<Chat>?>()
    private val aggregation = MutableLiveData<List<Chat>>()
    val chatsAggregation: LiveData<List<Chat>> = aggregation

    /**
     * 已加载的会话，用于查找未读
     */
    private val loaded = ArrayList<Chat>()
    private var loadingMore = false

    /**
     * lastMs 为 0 时从最新的会话开始加载，否则加载比它更早的一页
     */
    fun getChatList(lastMs: Long = 0L) {
        // This is kept until the reply arrives: a first page must drop the earlier pages from
        // loaded, and a later page adds to them.
        loadingMore = lastMs > 0L
        RongCloudHelper.addConversationEvent(this)
        RongCloudHelper.loadConversations(false, lastMs)
    }

    fun getChatsAndSystem(): LiveData<List<Chat>?> = chats

    fun getAggregateChatList() {
        RongCloudHelper.addConversationEvent(this)
        RongCloudHelper.loadConversations(true)
    }

    /**
     * Sets LiveData values directly, so it must be called on the main thread.
     */
    override fun onConversations(isAggregate: Boolean, chats: List<Chat>?) {
        if (isAggregate) {
            aggregation.value = chats ?: emptyList()
            return
        }
        // A null page leaves loaded unchanged but is still posted as null.
        if (chats != null) {
            if (!loadingMore) loaded.clear()
            loaded.addAll(chats)
        }
        this.chats.value = chats
    }

    fun readChat(uid: String) {
        RongCloudHelper.clearMessagesUnread(uid)
    }

    /**
     * 置顶的会话取消置顶，未置顶的置顶
     */
    fun sortChat(chat: Chat) {
        RongCloudHelper.setConversationTop(chat.uid, chat.sort == 0)
    }

    fun delChat(chat: Chat) {
        RongCloudHelper.removeOneConversation(chat.uid)
    }

    /**
     * 重新绑定可见的行，刷新其中的时间、在线状态
     */
    fun refreshOnlineState(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // For first 3 and last 8 this rebinds 6 rows starting at 3; with no visible rows the
        // positions are -1 and nothing happens.
        if (first >= 0 && last >= first) recyclerView.adapter?.notifyItemRangeChanged(first, last - first + 1)
    }

    /**
     * 可见范围 first 之后的下一个有未读的会话位置，到底后从头找；没有未读时回到顶部
     */
    fun getUnreadPosition(first: Int, last: Int): Int {
        // With 10 loaded and first 2, the search goes 3..9 and then 0..2; last is not used, and
        // first -1 searches from 0.
        val start = if (first < 0) 0 else first + 1
        val order = (start until loaded.size) + (0 until minOf(start, loaded.size))
        return order.firstOrNull { loaded[it].unreads > 0 } ?: 0
    }

    override fun onCleared() {
        // Unregisters only if no other listener has replaced this one in the meantime.
        if (RongCloudHelper.conversationEvent === this) RongCloudHelper.conversationEvent = null
        super.onCleared()
    }
}
