package com.pelvonor.chat.modules.im.ui.chatlist

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelvonor.chat.databinding.FragmentChatListTopBinding
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.getDp

class ChatListAndTopFragment : BaseBindingFragment<FragmentChatListTopBinding>() {
    private val topChatListFragment = ChatTopQingShuFragment()
    private val chatListFragment = ChatListFragment()

    override fun initView() {
        super.initView()
        binding?.flChatList?.let { setFragment(chatListFragment, it.id) }
        binding?.flChatTop?.let { setFragment(topChatListFragment, it.id) }
        // commit() is asynchronous, so the child list cannot report data before this callback is
        // set.
        chatListFragment.emptyCallback = {
            emptyData(it)
        }
    }
    fun guideChat(){
        chatListFragment.guideChat()
    }

    fun scrollToTop(){
        chatListFragment.scrollToTop()
    }

    fun setNearCount(nearCount: String){
    }

    fun scrollToUnread(){
        chatListFragment.scrollToUnread{
            Log.e("zlj", "scrollToUnread $it")
            // The value is the target item's top offset inside the list, used as the outer scroll
            // position.
            binding?.nsScroll?.smoothScrollTo(0, it)
        }
    }

    private fun emptyData(isEmpty: Boolean) {
        if(isEmpty){
            binding?.nsScroll?.scrollTo(0, 0)
        }
        // The parent must be a LinearLayout. When empty, a fixed 200dp holds the empty view;
        // otherwise height 0 with weight 1 fills the remaining space.
        binding?.flChatList?.apply {
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            if (isEmpty) {
                layoutParams.height = getDp(200)
                layoutParams.weight = 0f
            } else {
                layoutParams.height = 0
                layoutParams.weight = 1f
            }
            setLayoutParams(layoutParams)
        }
    }





     fun setFragment(fragment: Fragment, res: Int) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(res, fragment).commit()
    }
}
