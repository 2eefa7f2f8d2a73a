/*
 * Shows an aggregated conversation list, filled from ChatListViewModel.chatsAggregation through
 * LikeToYouAdapter. The list is reloaded on every onResume and whenever the LiveDataBus posts
 * "message_receive" or "message_change". Emissions are applied only while canSetChatList is true,
 * so results that arrive mid-scroll are dropped. The menu dialog leads to a confirmation dialog,
 * which clears all chats through NewsViewModel. Tapping a row opens a homepage, and the check
 * callback either opens a chat or deletes one.
 */
package com.pelvonor.chat.modules.news

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityInterestToYouBinding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListViewModel
import com.pelvonor.chat.modules.news.adapter.LikeToYouAdapter
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.SelectDialog
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class InterestToYouActivity : RootActivity() {
    private lateinit var binding: ActivityInterestToYouBinding
    private val viewModelNews: NewsViewModel by viewModels()
    private val viewModelChatList: ChatListViewModel by viewModels()
    private lateinit var menuListDialog: ChatMenuListDialog
    private lateinit var interestToYouAdapter: LikeToYouAdapter

    /**
     * List updates from the view model are applied only while this is true. Scrolling sets it to
     * false; scroll-idle and clear-all both set it back to true.
     */
    private var canSetChatList = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInterestToYouBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.DARK)

        // initView must run before initData, because the observer registered in initData writes to
        // the lateinit interestToYouAdapter and would throw if it were still unset.
        initView()
        initData()
    }

    private fun initView() {
        val titleParams = binding.title.layoutParams as ConstraintLayout.LayoutParams
        // Moves the title down by the status bar height, so it sits below the status bar.
        titleParams.topMargin = ScreenUtil.statusBarHeight
        binding.title.layoutParams = titleParams
        binding.backBtn.clickWithTrigger {
            onBackPressed()
        }
        menuListDialog = ChatMenuListDialog({
            showClearDialog()
        })
        menuListDialog.setIsVisibleSetRead(false)
        binding.chatMenu.clickWithTrigger { view ->
            if (!menuListDialog.isAdded) {
                menuListDialog.show(supportFragmentManager, "ChatMenuListDialog")
            }
        }
        // double-tapping the title scrolls the list back to the top
        binding.title.setOnClickListener {
            if (OtherUtils.isFastDoubleClick(300)) {
                binding.rvChatList.smoothScrollToPosition(0)
            }
        }
        binding.rvChatList.layoutManager = LinearLayoutManager(this)
        // The first callback opens the tapped user's homepage. The second callback, when checked,
        // tags the conversation and opens a chat with that user; when unchecked, it deletes that
        // chat through the chat-list view model.
        interestToYouAdapter = LikeToYouAdapter(
            { position, bean ->
                HomepageActivity.toHomepage(this, bean.uid.toInt())
            },
            { bean, isChecked ->
                if (isChecked) {
                    RongCloudHelper.addTagToConversation(bean.uid, "1")
                    ChatActivity.toChat(this@InterestToYouActivity, bean.uid, bean.nickname, bean.avatar)
                } else {
                    viewModelChatList.delChat(bean)
                }
            }
        )
        binding.rvChatList.adapter = interestToYouAdapter
        binding.rvChatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Updates are held back while the list scrolls; any update that arrives after
                // scrolling settles can replace the list again.
                canSetChatList = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
        // Both bus events reload the whole aggregated list instead of patching single rows, and
        // observe(this) stops delivery once the activity is destroyed.
        LiveDataBus.get().with("message_receive", MsgEvent::class.java).observe(this) {
            LoggUtil.logDebug("receiver new message in Conversation List")
            viewModelChatList.getAggregateChatList()
        }
        LiveDataBus.get().with("message_change", MsgEvent::class.java).observe(this) {
            LoggUtil.logDebug("refresh Conversation List")
            viewModelChatList.getAggregateChatList()
        }
    }

    private fun initData() {
        loadingAnim()
        viewModelChatList.chatsAggregation.observe(this) {
            // A skipped emission is not queued. If a reload finishes while the user is scrolling,
            // the list stays stale until the next emission, for example from onResume or a bus
            // event.
            if (canSetChatList) {
                binding.conversationLoadingLayout.visibility = View.GONE
                if (it.isNotEmpty()) {
                    binding.chatMenu.visibility = View.VISIBLE
                } else {
                    binding.chatMenu.visibility = View.GONE
                }
                binding.includeEmpty.emptyLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                interestToYouAdapter.setChatList(it)
                if (::binding.isInitialized) {
                    viewModelChatList.refreshOnlineState(binding.rvChatList)
                }
            }
        }
    }

    private fun showClearDialog() {
        SelectDialog.Builder(this)
            .setMessage(getString(R.string.clear_hint))
            .setCancelable(true)
            .setNegativeButtonText(getString(R.string.cancel))
            .setPositiveButtonText(getString(R.string.ok))
            .setListener { position, id ->
                if (position == 0) {
                    // Forces the flag back on so the emptied list from delAllChats is applied,
                    // even if a scroll left the flag false.
                    canSetChatList = true
                    viewModelNews.delAllChats(true)
                }
            }
            .build()
            .show()
    }

    private fun loadingAnim() {
        binding.conversationLoadingLayout.visibility = View.VISIBLE
        ImageLoader.displayAnimatedWebp(this, R.drawable.webp_loading_colours, binding.conversationLoadingImage)
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate triggers the initial load, and the observer then hides
        // the loading layout. Later calls refresh the list after returning from other screens,
        // such as a chat opened from this list.
        viewModelChatList.getAggregateChatList()
        if (::binding.isInitialized) {
            viewModelChatList.refreshOnlineState(binding.rvChatList)
        }
    }
}
