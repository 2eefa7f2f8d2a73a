/*
 * Runs a one-to-one chat over MessageRepository. onCreate reads the partner uid, loads the history
 * and marks the chat read. Every send call gets newMessage and updateMessage: the observers append
 * what newMessage carries, then swap the first message of an updateMessage pair for the second.
 * Incoming messages, action notices and pushes come through the repository's shared LiveData,
 * filtered by observeNew and, for incoming messages, by the partner uid. Photos and videos are
 * copied to the cache and measured before sending, voice goes through VoiceRecorder, and gifts go
 * through a two-page pager. onDestroy releases the recorder and cleans the repository.
 */
package com.pelvonor.chat.modules.im.ui.chat

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatTextLongClickPopMenuBinding
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.utils.MessageSummary
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean
import com.pelvonor.chat.modules.session.gift.GiftFragment
import com.pelvonor.chat.modules.session.gift.GiftSelectedListener
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.module.rongim.IChatEvent
import com.pelvonor.chat.refactor.module.rongim.RongApiService
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.RetrofitManager.Companion.performRequest
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import java.io.File

/**
 * 与一个用户的聊天：历史消息，发送文字、表情、图片、语音、视频和礼物，收到的新消息；长按消息可复制、删除
 */
class ChatActivity : RootActivity(), IChatEvent, GiftSelectedListener {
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
            // With an empty nickname, onCreate fetches the nickname from the server; the avatar
            // extra is not read by this screen.
            toChat(context, uid, "", "")
        }

        private const val REQUEST_PHOTO = 1
        private const val REQUEST_VIDEO = 2
        private const val REQUEST_VOICE = 3
    }

    /**
     * 聊天对方的 uid
     */
    var identify: String = ""
        private set

    private val repository = MessageRepository.instance
    private val newMessage = MutableLiveData<Message?>()
    private val updateMessage = MutableLiveData<Pair<Message?, Message?>>()
    private val adapter = MessageAdapter { message, view -> showMenu(message, view) }
    private lateinit var messageList: RecyclerView

    /** 标题：对方昵称（没有时为 uid）及亲密度；对方正在输入时暂时显示输入提示 */
    private lateinit var titleView: TextView
    private var nickname = ""
    private var friendLevel = ""
    /**
     * Example: with an empty nickname and friendLevel "3", chat_friend_level is formatted with the
     * uid and "3".
     */
    private val showTitle = Runnable {
        val name = nickname.ifEmpty { identify }
        titleView.text = if (friendLevel.isEmpty()) name else getString(R.string.chat_friend_level, name, friendLevel)
    }

    /** 礼物面板两页（私聊礼物、普通礼物）共用的选中礼物 id，及当前选中的礼物 */
    private val selectedGifts = mutableListOf("", "")
    /**
     * Set only by onGiftSelected for the visible page; while it is null, the send button just
     * hides the panel.
     */
    private var gift: GiftList.GiftItem? = null
    private lateinit var giftPager: ViewPager
    private val recorder = VoiceRecorder(this, REQUEST_VOICE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        identify = intent.getStringExtra("uid") ?: ""
        nickname = intent.getStringExtra("nickname") ?: ""
        titleView = findViewById(R.id.chatTitle)
        showTitle.run()
        // 只带 uid 打开（推送、toChat(uid)）时，昵称取自对方的用户信息
        if (nickname.isEmpty()) RetrofitManager.getService(RongApiService::class.java)?.getUserInfo(identify)?.performRequest(object : NetSubscriber<BaseResponse<User>>() {
            override fun onNextEvent(t: BaseResponse<User>) {
                nickname = t.data?.nickname ?: ""
                showTitle.run()
            }
        }, false, this)
        messageList = findViewById(R.id.chatMessageList)
        messageList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        messageList.adapter = adapter

        val input = findViewById<EditText>(R.id.chatInput)
        findViewById<View>(R.id.chatSend).setOnClickListener {
            // Whitespace-only input sends nothing and keeps the field; otherwise the trimmed text
            // is sent and the field is cleared at once, before any answer arrives.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                repository.sendText(identify, newMessage, updateMessage, text)
                input.setText("")
            }
        }

        findViewById<View>(R.id.chatEmotion).setOnClickListener { pickEmotion() }
        findViewById<View>(R.id.chatPhoto).setOnClickListener { pick("image/*", REQUEST_PHOTO) }
        findViewById<View>(R.id.chatVideo).setOnClickListener { pick("video/*", REQUEST_VIDEO) }
        findViewById<TextView>(R.id.chatVoice).setOnClickListener { record(it as TextView) }
        initGiftPanel()

        newMessage.observe(this) { it?.let { add(it) } }
        // Replace does nothing when the pending message is not in the list or the result is null.
        updateMessage.observe(this) { (sending, result) -> adapter.replace(sending, result) }
        observeNew(repository.getNewMsgData()) { compat ->
            if (compat.uid == identify || compat.to_uid == identify) {
                repository.createMessage(compat)?.let { add(it) }
                repository.readMessage(identify, compat.chat_text_id ?: "")
            }
        }
        observeNew(repository.getMessageAction()) { action ->
            action?.noAuthMsg?.let { ToastUtils.showToast(it) }
            action?.friendLevel?.takeIf { it.isNotEmpty() }?.let {
                friendLevel = it
                showTitle.run()
            }
            action?.coinLog?.coins?.takeIf { it != 0L }?.let { ToastUtils.showToast(getString(R.string.chat_coin_change, it)) }
            // 对方正在输入：标题显示提示，几秒内没有新的输入信号即恢复
            if (action?.uid == identify) {
                titleView.setText(R.string.chat_typing)
                // Removing the pending restore makes each typing signal restart the 5000 ms wait;
                // for example, signals at 0 s and 3 s bring the title back at 8 s.
                titleView.removeCallbacks(showTitle)
                titleView.postDelayed(showTitle, 5000)
            }
        }
        observeNew(repository.getPushMessage()) { message ->
            ToastUtils.showToast("${message.nickname}: ${MessageSummary.getSummary(message.data) ?: ""}")
        }
        RongCloudHelper.addChatEvent(this)

        // The callback may run off the main thread, so the adapter is filled and scrolled to the
        // last item inside runOnUiThread.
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
        // The value present at subscription is captured once and compared by identity. Because
        // observe delivers the current value at once, that first delivery is dropped, and so is
        // any later post of that same object.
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

    private fun pickEmotion() {
        val names = resources.getStringArray(R.array.chat_emotions)
        AlertDialog.Builder(this).setItems(names) { _, which ->
            val emotion = EmotionList.Data.DataList(names[which], "emotion/${which + 1}.png")
            // This send takes the uid as an Int, unlike the others, so identify must be numeric
            // here.
            repository.sendEmotion(identify.toInt(), newMessage, updateMessage, emotion)
        }.show()
    }

    private fun pick(type: String, requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode)
    }

    /**
     * 选中的图片、视频先复制到缓存目录，再按本地文件发送（上传后发出）
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Cancelled picks, results without a uri, and any request code other than photo or video
        // return early.
        if (resultCode != RESULT_OK || uri == null || requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) return
        val file = UploadFileUtil.copyToCache(this, uri, "chat") ?: return
        if (requestCode == REQUEST_PHOTO) {
            // Decoding only the bounds reads the size without loading pixels; an unreadable file
            // leaves outWidth and outHeight at -1.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, options)
            repository.sendLocalPhoto(identify, newMessage, updateMessage, file.path, options.outWidth, options.outHeight)
        } else {
            val retriever = MediaMetadataRetriever()
            // A file the retriever cannot open leaves frame null; the duration read is guarded the
            // same way.
            val frame = try {
                retriever.setDataSource(file.path)
                retriever.frameAtTime
            } catch (e: RuntimeException) {
                null
            }
            val duration = runCatching { retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) }.getOrNull()
            retriever.release()
            // 取不到画面时用一张空白封面
            val cover = frame ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            // The cover is named after the copied file plus .png, so clip.mp4 gives clip.mp4.png,
            // and an existing file is overwritten.
            val coverFile = File(cacheDir, file.name + ".png")
            coverFile.outputStream().use { cover.compress(Bitmap.CompressFormat.PNG, 90, it) }
            // Milliseconds become whole seconds: "65432" gives 65, and a missing or non-numeric
            // duration gives "0".
            val seconds = ((duration?.toLongOrNull() ?: 0L) / 1000).toString()
            // The cover bitmap's size is sent as the video size, so a failed frame grab reports 1
            // by 1.
            repository.sendLocalVideo(identify, newMessage, updateMessage, file.path, coverFile.path, seconds, cover.width, cover.height)
        }
    }

    /**
     * 点一下开始录音，再点一下结束并发送
     */
    private fun record(button: TextView) {
        // The recorder reports the length in ms, which is sent as whole seconds: 2500 ms gives 2.
        recorder.toggle(button) { file, ms -> repository.sendAudio(identify, newMessage, updateMessage, file.path, ms / 1000) }
    }

    /**
     * 礼物面板：私聊礼物、普通礼物两页，选中一个后赠送
     */
    private fun initGiftPanel() {
        val panel = findViewById<View>(R.id.chatGiftPanel)
        // Page 0 asks for gift type "1" and page 1 for an empty type; both write into
        // selectedGifts, each at its own index.
        val pages = listOf("1", "").mapIndexed { index, type ->
            GiftFragment.newInstance(type, "chat", "0").apply {
                setCurrentSelectedList(selectedGifts, index)
                setGiftSelectedListener(this@ChatActivity)
            }
        }
        giftPager = findViewById(R.id.chatGiftPager)
        giftPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment = pages[position]
                override fun getCount(): Int = pages.size
            }
        findViewById<View>(R.id.chatGift).setOnClickListener {
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.chatGiftSend).setOnClickListener {
            gift?.let { repository.sendGift(identify, newMessage, updateMessage, it, 1) }
            panel.visibility = View.GONE
        }
    }

    override fun onGiftSelected(page: Int, intro: String?) {
    }

    /**
     * 每页加载后都会报告它选中的礼物，只取正在显示的那一页的
     */
    override fun onGiftSelected(page: Int, giftItem: GiftList.GiftItem?) {
        // The id must match the selection stored for the visible page, so a report from a hidden
        // page leaves gift unchanged.
        if (giftItem != null && giftItem.id == selectedGifts[giftPager.currentItem]) gift = giftItem
    }

    private fun showMenu(message: Message, view: View) {
        // Text messages get copy and delete, all others only delete; the modes combine as bit
        // flags.
        val mode = if (message.data?.data_type == DataType.TEXT.value) LongClickPopWindow.DELETE or LongClickPopWindow.COPY else LongClickPopWindow.DELETE
        val pop = LongClickPopWindow(mode, ChatTextLongClickPopMenuBinding.inflate(layoutInflater)) { action ->
            if (action == LongClickPopWindow.COPY) {
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("chat", message.data?.content ?: ""))
            } else if (action == LongClickPopWindow.DELETE) {
                // The row is removed only in the repository's completion callback.
                repository.delMessage(message) { adapter.remove(message) }
            }
        }
        // 宽度表里没有“复制+删除”，它按只有删除的一项宽，放不下两项：取两项（删除+撤回）的宽度
        if ((mode and LongClickPopWindow.COPY) != 0) pop.widthValue = com.pelvonor.chat.utils.OtherUtils.dpToPx(108).also { pop.width = it }
        pop.show(view)
    }

    /**
     * 密友弹窗的结果：1 点击按钮送礼，把弹窗要的礼物送给对方
     */
    fun miYouCallback(bean: NewRequireBestFriendGiftBean, type: Int) {
        LoggUtil.logDebug("ChatActivity->miYouCallback $identify type=$type bean=$bean")
        if (type == 1) {
            // The price arrives as a string; a non-numeric price becomes 0.
            val gift = GiftList.GiftItem(id = bean.id, name = bean.name, filename = bean.filename, price = bean.price.toLongOrNull() ?: 0)
            repository.sendGift(identify, newMessage, updateMessage, gift, 1)
        }
    }

    override fun onDestroy() {
        recorder.release()
        RongCloudHelper.addChatEvent(null)
        repository.clean()
        repository.onDestory()
        super.onDestroy()
    }

    /**
     * Keeps its own copy of the messages: setMessages refreshes everything, while add, remove and
     * replace notify only the row they change.
     */
    private class MessageAdapter(private val longClick: (Message, View) -> Unit) : RecyclerView.Adapter<MessageAdapter.Holder>() {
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

        fun remove(message: Message) {
            val index = messages.indexOf(message)
            if (index < 0) return
            messages.removeAt(index)
            notifyItemRemoved(index)
        }

        /**
         * 发送中的消息换成发送结果
         */
        fun replace(sending: Message?, result: Message?) {
            // Matches the pending message by identity, or by chat_text_id when it has one; the
            // first match wins.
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
            // The direct field decides the side when present; without data or direct, a sender uid
            // equal to the logged-in uid counts as one's own message.
            val mine = message.data?.direct?.let { it == Direct.RIGHT.value } ?: (message.uid == Login.uid)
            (holder.itemView as LinearLayout).gravity = if (mine) Gravity.END else Gravity.START
            holder.content.text = MessageSummary.getSummary(message.data) ?: ""
            holder.state.text = when (message.state) {
                MessageState.SENDING.ordinal -> holder.itemView.context.getString(R.string.chat_sending)
                MessageState.FAILURE.ordinal -> holder.itemView.context.getString(R.string.chat_send_failed)
                else -> ""
            }
            holder.state.visibility = if (holder.state.text.isEmpty()) View.GONE else View.VISIBLE
            holder.content.setOnLongClickListener {
                longClick(message, it)
                true
            }
        }
    }
}
