package com.pelvonor.chat.modules.news

import androidx.lifecycle.ViewModel
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper

/**
 * 消息页的菜单操作；完成后会话列表随 message_change 刷新
 */
class NewsViewModel : ViewModel() {
    /**
     * 标签 "1" 的会话全部标为已读
     */
    fun readAllChat() {
        RongCloudHelper.markAllMessagesUnread(false)
    }

    /**
     * 清空标签 "1"（agg 为 true 时标签 "2"）的会话
     */
    fun delAllChats(agg: Boolean = false) {
        RongCloudHelper.clearAllConversation(agg)
    }
}
