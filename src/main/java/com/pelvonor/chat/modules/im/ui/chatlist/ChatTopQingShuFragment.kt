/*
 * Fills the tiles at the top of the conversation list and keeps their badges current. The like
 * tile's count is RongCloudHelper's unread count for tag "2", refreshed on each resume and on each
 * "message_change" event. The visitor count is read from the host MainActivity on each
 * "visitor_change" event. Taps open the like list or the drift bottle screen.
 */
package com.pelvonor.chat.modules.im.ui.chatlist

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.databinding.FragmentChatTopQingshuBinding
import com.pelvonor.chat.modules.drift_bottle.BottleActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.news.InterestToYouActivity
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.common.utils.clickWithTrigger

/**
 * 会话列表顶部：“喜欢你”入口（标签 "2" 的会话及其未读数）、访客数、漂流瓶入口和公告栏
 */
class ChatTopQingShuFragment : BaseBindingFragment<FragmentChatTopQingshuBinding>() {

    override fun initView() {
        super.initView()
        binding?.vLike?.clickWithTrigger {
            startActivity(Intent(requireContext(), InterestToYouActivity::class.java))
        }
        binding?.vBottle?.clickWithTrigger {
            BottleActivity.toBottle(requireActivity())
        }
        // The notice bar starts hidden, and its close button hides it again.
        binding?.noticeLayout?.visibility = View.GONE
        binding?.noticeClose?.clickWithTrigger {
            binding?.noticeLayout?.visibility = View.GONE
        }
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed.
        LiveDataBus.get().with("message_change", MsgEvent::class.java).observe(viewLifecycleOwner) {
            refreshLikeUnread()
        }
        LiveDataBus.get().with("visitor_change").observe(viewLifecycleOwner) {
            // Outside MainActivity the count is 0, which hides the badge.
            showCount(binding?.unreadVisitor, (activity as? MainActivity)?.visitorCount ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshLikeUnread()
    }

    private fun refreshLikeUnread() {
        // The callback may arrive after the view is gone; binding is then null and showCount does
        // nothing.
        RongCloudHelper.getUnreadByTag("2") { count -> showCount(binding?.unreadLike, count) }
    }

    /** A tile's count: hidden at 0, "99+" past 99. */
    private fun showCount(view: TextView?, count: Int) {
        view?.visibility = if (count > 0) View.VISIBLE else View.GONE
        view?.text = if (count > 99) "99+" else count.toString()
    }
}
