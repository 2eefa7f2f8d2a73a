/*
 * A dialog that fills an icon, title, description and button label from a PopBean over a fixed
 * background image. Every control simply dismisses it: the main button, the tip and the close
 * icon. No result is reported to the caller. The companion `show` builds a new instance and shows
 * it under a fixed tag.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.pelvonor.chat.databinding.DialogRequireBestfriendBinding
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.util.ImageLoader

class RequireBestFriendDialog(private val data: PopBean?) : BaseBindingDialogFragment<DialogRequireBestfriendBinding>() {
    companion object {
        fun show(fragmentManager: FragmentManager, data: PopBean?) {
            RequireBestFriendDialog(data).show(
                fragmentManager, "RequireBestFriendDialog"
            )
        }
    }


    override fun initView() {

        // The `ctx` label lets the inner `apply`, whose receiver is the PopBean, still pass the
        // Context to ImageLoader.
        context?.apply ctx@{
            ImageLoader.displayImage(this, "/assets/app/bestfriend/gxtc_yx_bg3x.png", binding.ivBg)
            data?.apply {
                ImageLoader.displayImage(this@ctx, icon, binding.ivGift)
                binding.tvTitle.text = title
                binding.tvGiftDesc.text = text
                binding.tvBtn.text = button

                // Not read further: a missing or malformed list leaves it null.
                val userInfo: User? = runCatching { JSON.parseObject(list, User::class.java) }.getOrNull()
                // This listener is set only when data is non-null. With null data, the main button
                // has no click handler.
                binding.tvBtn.onClick {
                    hide()
                }
            }
        }
        binding.ivClose.onClick {
            hide()
        }
        // The tip reports nothing here and only closes the dialog.
        binding.tvTip.onClick {
            hide()
        }
    }

    private fun hide() {
        dismiss()
    }
}
