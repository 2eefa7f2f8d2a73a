/*
 * A dialog that shows a fixed background image and the PopBean title over three action buttons.
 * Each action button reports a result code to `onResultInterface` and then closes the dialog. The
 * close icon closes it without reporting. The listener must be set before a tap, or that result is
 * lost.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

import com.pelvonor.chat.databinding.DialogBestfriendBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.util.ImageLoader

class BestFriendDialog(private val data: PopBean?) : BaseBindingDialogFragment<DialogBestfriendBinding>() {
    var onResultInterface: OnResultInterface? = null

    override fun initView() {
        // Images and title are filled only while a context is available. A null PopBean leaves the
        // title as laid out.
        context?.apply {
            ImageLoader.displayImage(this, "/assets/app/bestfriend/gxtc_yx_bg3x.png", binding.ivBg)
            data?.apply {
                binding.tvTitle.text = title
            }
        }
        binding.tvBtn.onClick {
            onResultInterface?.onResult(1)
            hide()
        }
        binding.tvVoiceBtn.onClick {
            onResultInterface?.onResult(2)
            hide()
        }
        binding.tvTip.onClick {
            onResultInterface?.onResult(3)
            hide()
        }
        binding.ivClose.onClick {
            hide()
        }
    }

    private fun hide() {
        dismiss()
    }

    interface OnResultInterface {
        /**
         * type 1、点击按钮   2、点击声音按钮  3、点击提示按钮
         */
        fun onResult(type: Int)
    }
}
