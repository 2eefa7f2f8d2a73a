package com.pelvonor.chat.modules.im.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.utils.MessageSummary
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.module.rongim.IChatEvent
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * 与一个用户的聊天：历史消息、发送文字，以及收到的新消息
 */
class ChatActivity : RootActivity(), IChatEvent {
    companion object {
        @JvmStatic
        fun toChat(context: Context, uid: String, nickname: String, avatar: String) {
            context.startActivity(
                Intent(context, ChatActivity::class.java)
                    .putExtra("uid", uid)
                    .putExtra("nickname", nickname)
                    .putExtra("avatar", avatar)
            )
        }

        @JvmStatic
        fun toChat(context: Context, uid: String) {
            toChat(context, uid, "", "")
        }
    }

    /**
     * 聊天对方的 uid
     */
    var identify: String = ""
        private set

    private val repository = MessageRepository.instance
    private val newMessage = MutableLiveData<Message?>()
    private val updateMessage = MutableLiveData<Pair<Message?, Message?>>()
    private val adapter = MessageAdapter()
    private lateinit var messageList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        identify = intent.getStringExtra("uid") ?: ""
        val nickname = intent.getStringExtra("nickname")
        findViewById<TextView>(R.id.chatTitle).text = if (nickname.isNullOrEmpty()) identify else nickname
        messageList = findViewById(R.id.chatMessageList)
        messageList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        messageList.adapter = adapter

        val input = findViewById<EditText>(R.id.chatInput)
        findViewById<View>(R.id.chatSend).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                repository.sendText(identify, newMessage, updateMessage, text)
                input.setText("")
            }
        }

        newMessage.observe(this) { it?.let { add(it) } }
        updateMessage.observe(this) { (sending, result) -> adapter.replace(sending, result) }
        observeNew(repository.getNewMsgData()) { compat ->
            if (compat.uid == identify || compat.to_uid == identify) {
                repository.createMessage(compat)?.let { add(it) }
                repository.readMessage(identify, compat.chat_text_id ?: "")
            }
        }
        observeNew(repository.getMessageAction()) { action ->
            action?.noAuthMsg?.let { ToastUtils.showToast(it) }
        }
        observeNew(repository.getPushMessage()) { message ->
            ToastUtils.showToast("${message.nickname}: ${MessageSummary.getSummary(message.data) ?: ""}")
        }
        RongCloudHelper.addChatEvent(this)

        repository.loadMessagesByUid(identify, 1) { history ->
            runOnUiThread {
                adapter.setMessages(history)
                messageList.scrollToPosition(adapter.itemCount - 1)
            }
        }
        repository.readMessage(identify, "")
    }

    /**
     * 仓库里的 LiveData 是共用的：打开界面前已有的值属于之前的聊天，不再处理
     */
    private fun <T> observeNew(liveData: LiveData<T>, block: (T) -> Unit) {
        val stale = liveData.value
        liveData.observe(this) { if (it !== stale && it != null) block(it) }
    }

    private fun add(message: Message) {
        adapter.add(message)
        messageList.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * 收到正在查看的会话的融云消息时清除未读
     */
    override fun receivedMessage(message: io.rong.imlib.model.Message) {
        if (message.targetId == identify) repository.readMessage(identify, "")
    }

    /**
     * 密友弹窗的结果：1 点击按钮，2 点击声音按钮，3 点击提示按钮
     */
    fun miYouCallback(bean: NewRequireBestFriendGiftBean, type: Int) {
        LoggUtil.logDebug("ChatActivity->miYouCallback $identify type=$type bean=$bean")
    }

    override fun onDestroy() {
        RongCloudHelper.addChatEvent(null)
        repository.clean()
        repository.onDestory()
        super.onDestroy()
    }

    private class MessageAdapter : RecyclerView.Adapter<MessageAdapter.Holder>() {
        private val messages = ArrayList<Message>()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val content: TextView = view.findViewById(R.id.chatMessageContent)
            val state: TextView = view.findViewById(R.id.chatMessageState)
        }

        fun setMessages(list: List<Message>) {
            messages.clear()
            messages.addAll(list)
            notifyDataSetChanged()
        }

        fun add(message: Message) {
            messages.add(message)
            notifyItemInserted(messages.size - 1)
        }

        /**
         * 发送中的消息换成发送结果
         */
        fun replace(sending: Message?, result: Message?) {
            val index = messages.indexOfFirst { it === sending || (sending?.chat_text_id != null && it.chat_text_id == sending.chat_text_id) }
            if (index < 0 || result == null) return
            messages[index] = result
            notifyItemChanged(index)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))
        }

        override fun getItemCount(): Int = messages.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            val mine = message.data?.direct?.let { it == Direct.RIGHT.value } ?: (message.uid == Login.uid)
            (holder.itemView as LinearLayout).gravity = if (mine) Gravity.END else Gravity.START
            holder.content.text = MessageSummary.getSummary(message.data) ?: ""
            holder.state.text = when (message.state) {
                MessageState.SENDING.ordinal -> holder.itemView.context.getString(R.string.chat_sending)
                MessageState.FAILURE.ordinal -> holder.itemView.context.getString(R.string.chat_send_failed)
                else -> ""
            }
            holder.state.visibility = if (holder.state.text.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
