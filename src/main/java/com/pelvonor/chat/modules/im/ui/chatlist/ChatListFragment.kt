package com.pelvonor.chat.modules.im.ui.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatListFragmentBinding
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.LinearLayoutManagerSmooth
import com.pelvonor.chat.utils.OtherUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.RoundShape

class ChatListFragment : Fragment() {
    private var isLoadMore = false
    private var hasLoadMore = false
    private lateinit var binding: ChatListFragmentBinding
    private val viewModel by viewModels<ChatListViewModel>()
    private val conversationList = ArrayList<Chat>()
    private var lastMs: Long = 0L
    private var firstChat: Chat? = null
    var cancelSort = false
    private var userChatPosition = 0
    var emptyCallback: ((Boolean) -> Unit)? = null

    companion object {
        const val TAG = "ChatListFragment"
    }

    /**
     * Clicks that arrive after the fragment drops below STARTED are ignored, so no chat screen
     * opens from the background.
     */
    private val chatClickCallBack: (Chat) -> Unit = {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.let { activity ->
                viewModel.readChat(it.uid)
                ChatActivity.toChat(activity, it.uid, it.nickname, it.avatar)
            }
        }
    }
    /**
     * A non-zero sort makes the next list update scroll back to position 0 once.
     */
    private val chatTopClickCallBack: (Chat) -> Unit = {
        cancelSort = it.sort != 0
        viewModel.sortChat(it)
    }
    private val chatDelClickCallBack: (Chat) -> Unit = {
        viewModel.delChat(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingAnim()
        val chatListAdapter =
            ChatListAdapter(chatClickCallBack, chatTopClickCallBack, chatDelClickCallBack)
        viewModel.getChatList()
        binding.chatList.layoutManager = LinearLayoutManagerSmooth(context)
        binding.chatList.adapter = chatListAdapter
        UploadActionUtils.addAction("message:list", "消息-列表", "click")
        viewModel.getChatsAndSystem().observe(viewLifecycleOwner) { it ->
            binding.conversationLoadingLayout.visibility = View.GONE
            // Any answer, even a null or empty one, ends a next-page load.
            val appending = isLoadMore
            isLoadMore = false
            // A null result only hides the loading view; the empty state is not refreshed.
            if (it == null) return@observe
            // An empty batch adds nothing; the empty state below is still refreshed.
            if (it.isNotEmpty()) {
                // When the scroll listener sets isLoadMore, this batch is the next page and is
                // appended; otherwise it replaces the list.
                if (!appending) {
                    conversationList.clear()
                }
                conversationList.addAll(it)
                if (conversationList.isNotEmpty() && cancelSort) {
                    cancelSort = false
                    binding.chatList.scrollToPosition(0)
                }
                try {
                    // Keeps the index in conversationList of the last chat in this batch whose uid
                    // exceeds 1000. A uid that fails toInt stops the scan and keeps what was
                    // already found.
                    for (chat in it) {
                        if (chat.uid.toInt() > 1000) {
                            userChatPosition = conversationList.indexOf(chat)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                chatListAdapter.setChatList(conversationList)
                firstItemReplacedScrollDown(conversationList)
                if (this@ChatListFragment::binding.isInitialized) {
                    viewModel.refreshOnlineState(binding.chatList)
                }
                // A page of 100 or more means more may follow, so the last item's last_time
                // becomes the cursor for the next request. A smaller page sets 0, which stops
                // paging in the scroll listener.
                lastMs = if (it.isNotEmpty() && it.size >= RongCloudHelper.RONG_PAGE_SIZE) {
                    it.last().last_time
                } else 0
            }
            // a reload that finds no chats (all deleted or cleared) empties the rows too
            if (conversationList.isEmpty()) chatListAdapter.setChatList(conversationList)
            emptyCallback?.invoke(conversationList.isEmpty())
            binding.includeEmpty.emptyLayout.visibility =
                if (conversationList.isEmpty()) View.VISIBLE else View.GONE
        }
        binding.chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val visibleCount =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (this@ChatListFragment::binding.isInitialized) {
                        viewModel.refreshOnlineState(binding.chatList)
                    }
                    // The next page loads only when scrolling is idle, the last item is visible,
                    // a cursor is set and no next page is on its way.
                    if (visibleCount == chatListAdapter.itemCount - 1) {
                        if (lastMs > 0L && !isLoadMore) {
                            isLoadMore = true
                            viewModel.getChatList(lastMs)
                        }
                    }
                }
            }
        })
        LiveDataBus.get().with("message_receive", MsgEvent::class.java)
            .observe(viewLifecycleOwner) {
                LoggUtil.logDebug("receiver new message in Conversation List")
                // Cleared first so that a reload returning an empty batch shows the empty state
                // instead of stale chats.
                conversationList.clear()
                viewModel.getChatList()
            }
        LiveDataBus.get().with("message_change", MsgEvent::class.java)
            .observe(viewLifecycleOwner) {
                LoggUtil.logDebug("refresh Conversation List")
                conversationList.clear()
                viewModel.getChatList()
            }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshOnlineState(binding.chatList)
    }

    fun guideChat() {
        try {
            if (binding.chatList.layoutManager != null && binding.chatList.layoutManager!!.childCount > 1) {
                // Position 0 is treated as none found, so an item at index 0 never gets the guide.
                if (userChatPosition != 0) {
                    val viewHolder =
                        ViewGetter.getFromRecyclerView(binding.chatList, userChatPosition)
                    // Returns if the item is not laid out, for example when it is off screen.
                    viewHolder?.findViewById<View?>(R.id.itemLayout) ?: return
                    Curtain(this).setCurtainColor(
                        ContextCompat.getColor(
                            requireActivity(), R.color.black80
                        )
                    ).withShape(viewHolder.findViewById(R.id.itemLayout), RoundShape(0f))
                        .withPadding(viewHolder.findViewById(R.id.itemLayout), OtherUtils.dpToPx(8))
                        .setTopView(R.layout.layout_guide_chat_list)
                        .setCallBack(object : Curtain.CallBack {
                            override fun onShow(iGuide: IGuide) {
                            }

                            override fun onDismiss(iGuide: IGuide) {
                            }
                        })
                        .show()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun scrollToUnread(callback: (Int) -> Unit) {
        val position =
            (binding.chatList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastPosition =
            (binding.chatList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

        val unreadPosition = viewModel.getUnreadPosition(position, lastPosition)
        binding.chatList.smoothScrollToPosition(unreadPosition)
        val unreadView = ViewGetter.getFromRecyclerView(binding.chatList, unreadPosition)
        // The smooth scroll has only just started, so the target may not be bound yet; 200 is the
        // fallback offset.
        val itemTop = unreadView?.top ?: 200

        callback.invoke(itemTop)
    }

    private fun loadingAnim() {
        binding.conversationLoadingLayout.visibility = View.VISIBLE
        activity?.let {
            ImageLoader.displayAnimatedWebp(it,
                R.drawable.webp_loading_colours,
                binding.conversationLoadingImage)
        }
    }

    /**
     * The first call only records the head item. Later, if a different chat heads the list, this
     * scrolls 70dp toward the start so the new head comes into view.
     */
    private fun firstItemReplacedScrollDown(chatList: List<Chat?>) {
        if (chatList.isEmpty()) return
        val currentFirst = chatList[0]
        firstChat?.let { firstChat ->
            if (firstChat.uid != currentFirst?.uid) {
                binding.chatList.smoothScrollBy(0, -OtherUtils.dpToPx(70))
            }
        }
        firstChat = currentFirst
    }

    fun scrollToTop() {
        binding.chatList.scrollToPosition(0)
    }

}
