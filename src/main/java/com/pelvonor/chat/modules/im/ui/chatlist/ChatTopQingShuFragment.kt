package com.pelvonor.chat.modules.im.ui.chatlist

import android.content.Intent
import android.view.View
import com.pelvonor.chat.databinding.FragmentChatTopQingshuBinding
import com.pelvonor.chat.modules.news.InterestToYouActivity
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.common.utils.clickWithTrigger

/**
 * 会话列表顶部：“喜欢你”入口（标签 "2" 的会话及其未读数）和公告栏
 */
class ChatTopQingShuFragment : BaseBindingFragment<FragmentChatTopQingshuBinding>() {

    override fun initView() {
        super.initView()
        binding?.vLike?.clickWithTrigger {
            startActivity(Intent(requireContext(), InterestToYouActivity::class.java))
        }
        binding?.noticeLayout?.visibility = View.GONE
        binding?.noticeClose?.clickWithTrigger {
            binding?.noticeLayout?.visibility = View.GONE
        }
        LiveDataBus.get().with("message_change", MsgEvent::class.java).observe(viewLifecycleOwner) {
            refreshLikeUnread()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshLikeUnread()
    }

    private fun refreshLikeUnread() {
        RongCloudHelper.getUnreadByTag("2") { count ->
            binding?.unreadLike?.visibility = if (count > 0) View.VISIBLE else View.GONE
            binding?.unreadLike?.text = if (count > 99) "99+" else count.toString()
        }
    }
}
