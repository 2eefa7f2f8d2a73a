/*
 * Hosts a two-page ViewPager of chat screens, with the chat list at index 0 and a close-friend
 * list at index 1, plus two tab labels, a sliding indicator and a menu. The view binding is
 * inflated once and reused, and the setup in load runs only on the first onResume. The fragments
 * array is shared by the adapter, the page listener and the public scroll, count and guide
 * methods, which reach the chat list through index 0. Pager layout changes are passed to
 * MainActivity so it can place its message guide at the pager's y position.
 */
package com.pelvonor.chat.modules.news

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.databinding.FragmentNewsBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.contact.ContactActivity
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListAndTopFragment
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.getDp
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class NewsFragment : BaseFragment() {
    companion object {
        const val NOTICE_MESSAGE_CODE = 10001
    }

    private lateinit var binding: FragmentNewsBinding
    /**
     * Set after the first onCreateView, so later calls return the same binding root instead of
     * inflating a new hierarchy, and the listeners attached in load stay on it.
     */
    private var isCreateView = false
    private lateinit var menuListDialog: ChatMenuListDialog

    /**
     * Page fragments by position, filled only in load; before that getCount returns 0 and
     * setNearCount does nothing.
     */
    private val fragments = SparseArray<Fragment>(2)
    /**
     * Pixel width of one tab; the indicator moves one tabWidth per page.
     */
    private val tabWidth = OtherUtils.dpToPx(56)

    /**
     * Lets load run once per fragment instance instead of on every resume.
     */
    private var onResumeFirst = true

    /**
     * Any layout change of the pager re-sends its y position to the activity.
     */
    private val onLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateMsgGuideView()
    }

    private val viewModel by viewModels<NewsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!isCreateView) {
            binding = FragmentNewsBinding.inflate(inflater, container, false)
        }
        isCreateView = true
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        PageMappingManager.setStringPageKey("chat/list")
        if (onResumeFirst) {
            onResumeFirst = false
            load()
        }
        updateMsgGuideView()
        if (activity is MainActivity) {
            // The activity's count is handed to the chat list page as text.
            setNearCount((activity as MainActivity).nearCount.toString())
        }
    }

    fun setNearCount(nearCount: String) {
        // Both the size check and the type check skip the call until load has filled the array.
        if (fragments.size() > 0 && fragments[0] is ChatListAndTopFragment) {
            (fragments[0] as ChatListAndTopFragment).setNearCount(nearCount)
        }
    }

    private fun load() {
        // Removing before adding keeps a single registration of this listener if load runs again.
        binding.viewPager.removeOnLayoutChangeListener(onLayoutChangeListener)
        binding.viewPager.addOnLayoutChangeListener(onLayoutChangeListener)

        binding.tvTitle.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // Height is the status bar height plus getDp(44), and the top padding equals the
            // status bar height, so the text sits in the getDp(44) band below it; a 72 px status
            // bar gives 72 px of padding.
            layoutParams.height = ScreenUtil.getStatusBarHeight(this@NewsFragment.context) + getDp(44)
            binding.tvTitle.setPadding(0, ScreenUtil.getStatusBarHeight(this@NewsFragment.context), 0, 0)
            this.layoutParams = layoutParams
        }
        binding.chatMenu.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Moves the menu button below the status bar so it lines up with the title band.
            lp.topMargin = ScreenUtil.getStatusBarHeight(this@NewsFragment.context)
            layoutParams = lp
        }
        binding.tab1.setOnClickListener {
            binding.viewPager.setCurrentItem(0, true)
        }
        binding.tab2.setOnClickListener {
            binding.viewPager.setCurrentItem(1, true)
        }

        // Positions 0 and 1 must match the tab1 and tab2 click targets and the two branches of
        // pageSelected.
        fragments.put(0, ChatListAndTopFragment())
        fragments.put(1, CloseFriendListFragment())

        binding.viewPager.addOnPageChangeListener(OnPageChangeListener())
        // With this behaviour only the visible page is resumed and the other stops at STARTED;
        // childFragmentManager ties the pages to this fragment.
        binding.viewPager.adapter = Adapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        // The first callback opens the clear confirmation and the second marks all chats read
        // through the view model.
        menuListDialog = ChatMenuListDialog({
            cleanMessage()
        }) {
            viewModel.readAllChat()
        }
        binding.chatMenu.clickWithTrigger {
            // The isAdded check keeps the same dialog instance from being shown twice on repeated
            // clicks.
            if (!menuListDialog.isAdded) menuListDialog.show(childFragmentManager, "ChatMenuListDialog")
        }
        binding.chatContact.clickWithTrigger {
            startActivity(Intent(context, ContactActivity::class.java))
        }
    }

    fun scrollToTop() {
        try {
            // Acts only while the chat list page is shown; an uninitialised binding or a failed
            // cast is caught and printed instead of crashing.
            if (binding.viewPager.currentItem == 0)
                (fragments[0] as ChatListAndTopFragment).scrollToTop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToUnread() {
        try {
            if (binding.viewPager.currentItem == 0)
                (fragments[0] as ChatListAndTopFragment).scrollToUnread()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cleanMessage() {
        // Touching outside does not close the dialog; only the yes button deletes all chats and
        // then asks the activity to reload its visitor count.
        PopConfirmView.getInstance()
            .setText(getString(R.string.clear_confirm))
            .setTitle(getString(R.string.clear_title))
            .isCancelOut(false)
            .setYesClickListener {
                viewModel.delAllChats()
                refreshVisitor()
            }.show(context)
    }

    private fun clearVisitor() {
        // Sends type viewed to user/info and reloads the visitor count only when the request ends
        // with NO_ERROR.
        post(this, "user/info").addParam("infos", Apis.getApiUserInfo("is_vip", "view_list"))
            .addParam("type", "viewed").start<BaseParsedData> {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    refreshVisitor()
                }
            }
    }

    private fun refreshVisitor() {
        if (activity is MainActivity) (activity as MainActivity).getVisitorCount()
    }

    data class MsgTabTopInfo(
        var type: String,
        var numbers: String,
        var title: String,
        var intro: String,
        var user_list: ArrayList<UserList>
    ) {
        data class UserList(
            var avatar: String
        )
    }

    fun showTabMsgGuide() {
        // The guide opens only when the response holds show_tab_msg_guide equal to the string "1";
        // a response that MySingleton reports as an error code stops here.
        val apiUserInfo = ApiUtils.getApiUserInfo("show_tab_msg_guide")
        val request = JsonObjectRequest(apiUserInfo, null,
            { response ->
                if (MySingleton.showErrorCode(activity, response)) return@JsonObjectRequest
                if (response.has("show_tab_msg_guide") && response.optString("show_tab_msg_guide") == "1") {
                    showMsgGuideView()
                }
            }, { error -> MySingleton.showVolleyError(activity, error) }
        )
        // Volley adds timeout times multiplier after each failure, so a multiplier of 1 doubles
        // it: 5000, 10000, 20000 and 40000 ms over the first try and three retries.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun showMsgGuideView() {
        // After 500 ms the page and type are checked again, so no guide appears if the user has
        // moved to page 1 by then.
        binding.viewPager.postDelayed({
            val fragment = fragments[0]
            if (binding.viewPager.currentItem == 0 && fragment is ChatListAndTopFragment) {
                fragment.guideChat()
            }
        }, 500)
    }

    /**
     * Serves the existing instances from the fragments array, so the page count follows the array
     * size.
     */
    inner class Adapter(private val fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        fun getFm(): FragmentManager {
            return fm
        }

        override fun getItem(position: Int): Fragment {
            // Returns the instance created in load rather than a new fragment.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size()
        }
    }

    inner class OnPageChangeListener : ViewPager.OnPageChangeListener {
        /**
         * The selected tab gets the selected colour, bold and 20sp, the other the unselected
         * colour, normal and 16sp; the menu shows only on page 0, and INVISIBLE keeps its space in
         * the layout.
         */
        private fun pageSelected(position: Int) {
            if (position == 0) {
                binding.tab1.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.news_fragment_tab_color_selected,
                        null
                    )
                )
                binding.tab2.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.news_fragment_tab_color_unselected,
                        null
                    )
                )
                binding.tab1.setTypeface(null, Typeface.BOLD)
                binding.tab2.setTypeface(null, Typeface.NORMAL)
                binding.tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                binding.chatMenu.visibility = View.VISIBLE
            } else {
                binding.tab1.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.news_fragment_tab_color_unselected,
                        null
                    )
                )
                binding.tab2.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.news_fragment_tab_color_selected,
                        null
                    )
                )
                binding.tab1.setTypeface(null, Typeface.NORMAL)
                binding.tab2.setTypeface(null, Typeface.BOLD)
                binding.tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                binding.tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

                binding.chatMenu.visibility = View.INVISIBLE
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Position plus offset times tabWidth: halfway from page 0 to page 1 gives 0.5 times
            // tabWidth, and resting on page 1 gives one full tabWidth.
            binding.indicator.translationX = (position * tabWidth + (tabWidth * positionOffset))
        }

        override fun onPageSelected(position: Int) {
            pageSelected(position)

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    private fun updateMsgGuideView() {
        // Posting defers reading y until the pending layout pass is done; with no attached
        // activity the safe call skips the update.
        binding.viewPager.post {
            (activity as MainActivity?)?.updateMsgGuideView(binding.viewPager.y.toInt())
        }
    }
}
