/*
 * Takes a pop model whose list field holds the gift as JSON, parses it once in initView and fills
 * the background, gift image and texts from the model. The main button passes the parsed gift to
 * the listener set through show, then dismisses; close and tip only dismiss.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.databinding.DialogRequireBestfriendBinding
import com.pelvonor.chat.refactor.base.BaseBindingDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * Asks for the gift that makes two users close friends; the button hands the gift to
 * [onResultInterface] (type 1), close and tip only close.
 */
class NewRequireBestFriendDialog(private val data: PopBean?) :
    BaseBindingDialogFragment<DialogRequireBestfriendBinding>() {

    var onResultInterface: OnResultInterface? = null

    override fun initView() {
        // With no model or no list, gift stays null and the button only dismisses.
        val gift = data?.list?.let { JSONUtil.fromJSON(it, NewRequireBestFriendGiftBean::class.java) }
        // Loading images needs a context; without one, the images and the texts set inside this
        // block are all skipped.
        context?.let { ctx ->
            ImageLoader.displayImage(ctx, "/assets/app/bestfriend/gxtc_yx_bg3x.png", binding.ivBg)
            data?.let {
                ImageLoader.displayImage(ctx, it.icon, binding.ivGift)
                binding.tvTitle.text = it.title
                binding.tvGiftDesc.text = it.text
                binding.tvBtn.text = it.button
            }
        }
        binding.tvBtn.onClick {
            // The listener is called before dismiss; a null listener does nothing.
            gift?.let { onResultInterface?.onResult(it, 1) }
            dismiss()
        }
        binding.ivClose.onClick { dismiss() }
        binding.tvTip.onClick { dismiss() }
    }

    interface OnResultInterface {
        /**
         * type 1、点击按钮送礼
         */
        fun onResult(bean: NewRequireBestFriendGiftBean, type: Int)
    }

    companion object {
        fun show(fragmentManager: FragmentManager, data: PopBean?, listener: OnResultInterface?) {
            NewRequireBestFriendDialog(data).apply { onResultInterface = listener }
                .show(fragmentManager, "NewRequireBestFriendDialog")
        }
    }
}
