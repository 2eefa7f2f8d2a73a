/*
 * Binds each Chat from a private copy of the conversation list into an item_chat_list row. It
 * passes the row's Chat to one of three callbacks: a tap on the row, on the pin button or on the
 * delete button. setChatList replaces the copy and redraws every row. onBindViewHolder reads only
 * that copy, so later changes to the caller's list appear only after the next setChatList.
 */
package com.pelvonor.chat.modules.im.ui.chatlist

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.im.utils.MessageSummary
import com.pelvonor.chat.modules.im.utils.TimeUtil
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.common.utils.clickWithTrigger

/**
 * 会话列表的行：点击进入聊天，置顶、删除按钮分别回调
 */
class ChatListAdapter(
    private val chatListener: (Chat) -> Unit,
    private val topListener: (Chat) -> Unit,
    private val delListener: (Chat) -> Unit
) : RecyclerView.Adapter<ChatListAdapter.ChatViewHolder>() {

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.chatAvatar)
        val nickname: TextView = view.findViewById(R.id.chatNickname)
        val content: TextView = view.findViewById(R.id.chatContent)
        val time: TextView = view.findViewById(R.id.chatTime)
        val unread: TextView = view.findViewById(R.id.chatUnread)
        val top: TextView = view.findViewById(R.id.chatTop)
        val delete: TextView = view.findViewById(R.id.chatDelete)
    }

    private val chatList = ArrayList<Chat>()

    /**
     * 列表是调用方持有并修改的同一个对象，这里保存一份副本
     */
    fun setChatList(chats: List<Chat>) {
        chatList.clear()
        chatList.addAll(chats)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = chatList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        return ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_list, parent, false))
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = chatList[position]
        // Listeners are set again on each bind because holders are reused, and each one captures
        // the Chat at this position.
        holder.itemView.clickWithTrigger { chatListener(chat) }
        holder.top.clickWithTrigger { topListener(chat) }
        holder.delete.clickWithTrigger { delListener(chat) }
        ImageLoader.displayImage(holder.itemView.context, chat.avatar, holder.avatar)
        holder.nickname.text = chat.nickname.ifEmpty { chat.uid }
        holder.time.text = if (chat.last_time > 0L) TimeUtil.getTimeStrMill(chat.last_time) else ""
        // Copies the nickname into the message so MessageSummary can put it in front of a
        // post-update summary; this has to run before getSummary below.
        chat.data?.name = chat.nickname
        // A draft shows only when there are no unread messages, with its prefix colored; otherwise
        // the row shows the last message's summary, or blank if there is none.
        holder.content.text = if (!chat.draft.isNullOrEmpty() && chat.unreads == 0) {
            MessageSummary.getChangeColorText("[草稿]" + chat.draft, "[草稿]", Color.parseColor("#FF4D81"))
        } else {
            MessageSummary.getSummary(chat.data) ?: ""
        }
        holder.unread.visibility = if (chat.unreads > 0) View.VISIBLE else View.GONE
        // 12 unread shows "12" and 150 shows "99+"; at 0 the badge is hidden by the line above.
        holder.unread.text = if (chat.unreads > 99) "99+" else chat.unreads.toString()
        // Both branches set the label and the background, so a recycled pinned row doesn't keep
        // its grey on an unpinned chat.
        holder.top.setText(if (chat.sort != 0) R.string.chat_list_untop else R.string.chat_list_top)
        holder.itemView.setBackgroundColor(if (chat.sort != 0) Color.parseColor("#F7F7F7") else Color.WHITE)
    }
}
