/*
 * Shows a red-packet popup filled from a PopBean and handles its two kinds of exit. The open image
 * reports the pop to the server through notifyPop and then plays the opening animation in hideTop.
 * The two close images and the bottom button each post true on the red_packet_task_show channel
 * and then dismiss. The constructor's data is read both when binding texts in initView and when
 * building the request, so a null bean keeps the layout's default texts and passes null name and
 * msg_id to the request.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import android.view.View
import androidx.fragment.app.FragmentManager
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogRedPacketNewBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import org.json.JSONObject

class RedPacketNewDialog(private val data: PopBean?) :
    BaseBindingDialogFragment<DialogRedPacketNewBinding>() {

    override fun initView() {
        // Opening neither dismisses the dialog nor posts the bus event.
        binding.ivOpen.onClick {
            notifyPop(data?.broad_cast)
            hideTop()
        }
        binding.ivClose.onClick {
           sendEventBus()
            dismiss()
        }
        binding.ivClose2.onClick {
            sendEventBus()
            dismiss()
        }
        binding.tvBtn.onClick {
            sendEventBus()
            dismiss()
        }
        data?.let {
            binding.tvBtn.text = it.button
            // The bean's list string is parsed as a JSON object whose prize and unit keys feed the
            // amount and unit texts; getString throws if either key is absent.
            val prize = JSONObject(it.list)
            binding.tvMoney.text = prize.getString("prize")
            binding.tvUnit.text = prize.getString("unit")
            binding.tvTitle.text = it.title
            binding.tvTip.text = it.text
            binding.tvText.text = it.label
        }
    }

    // Tells listeners that the red packet task should be shown
    private fun sendEventBus() {
        LiveDataBus.get().with("red_packet_task_show").postValue(true)
    }

    private fun notifyPop(name: String?) {
        post(this, "pop/notify").addParam("name", name).addParam("msg_id", data?.msg_id).start()
    }

    private fun hideTop() {
        // The animated image replaces the open button at once, while the slide-away of the other
        // views is posted on the root view with a 1000 ms delay.
        ImageLoader.displayAnimatedWebp(this, R.drawable.webp_glod, binding.ivOpen)
        binding.root.postDelayed({
            try {
                // The bottom image moves down by its own top plus the converted offset while the
                // top image and label move up, each over 1000 ms; any exception in the block is
                // printed rather than propagated out of the delayed runnable.
                binding.ivBottom2.animate()
                    .translationY((binding.ivBottom2.top + ScreenUtil.px2dp(100)).toFloat())
                    .setDuration(1000).start()
                binding.ivTop2.animate()
                    .translationY((-ScreenUtil.px2dp(2200)).toFloat())
                    .setDuration(1000).start()
                binding.ivOpen.animate().alpha(0f).setDuration(300).start()
                binding.ivClose2.animate().alpha(0f).start()
                binding.tvText.animate()
                    .translationY((-ScreenUtil.px2dp(2200)).toFloat())
                    .setDuration(1000).start()
                binding.ivOpen.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)

    }


    companion object {
        fun show(fragmentManager: FragmentManager, data: PopBean?) {
            // The name is passed as the fragment tag for the show transaction.
            RedPacketNewDialog(data).show(fragmentManager, "RedPacketNewDialog")
        }
    }

}
