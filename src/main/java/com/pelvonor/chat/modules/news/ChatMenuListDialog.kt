/*
 * Shows a bottom-sheet menu, stretched to the full display width, with cancel, clean and set-read
 * actions. The clean and set-read actions run their optional callback first and then dismiss the
 * sheet. The cancel action only dismisses it. initView reads the binding that getRootView
 * inflates, so getRootView must run before it.
 */
package com.pelvonor.chat.modules.news

import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogChatListMenuBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.common.utils.clickWithTrigger

class ChatMenuListDialog(
    var cleanCallback: (() -> Unit)? = null,
    var readCallback: (() -> Unit)? = null
) : BaseDialogFragment() {

    private lateinit var binding: DialogChatListMenuBinding

    override fun getRootView(): View {
        binding = DialogChatListMenuBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun isBottomShow(): Boolean {
        return true
    }

    override fun getAnimationStyle(): Int {
        return R.style.BSheetDialog
    }

    /**
     * Defaults to showing the set-read group. It only takes effect if set before initView runs,
     * because initView reads it once.
     */
    private var mIsVisible: Boolean = true
    fun setIsVisibleSetRead(isVisible: Boolean) {
        mIsVisible = isVisible
    }

    override fun initView() {
        if (mIsVisible) {
            binding.groupSetRead.visibility = View.VISIBLE
        } else {
            binding.groupSetRead.visibility = View.GONE
        }
        val view = binding.clChatMenu
        // Reuses the existing layout params and overrides only their width, so the menu spans the
        // display regardless of its XML width.
        view.layoutParams = view.layoutParams.apply { width = ScreenUtil.getDisplayWidth() }
        binding.tvCancel.clickWithTrigger {
            dismiss()
        }
        binding.tvClean.clickWithTrigger {
            cleanCallback?.invoke()
            dismiss()
        }
        binding.tvSetRead.clickWithTrigger {
            readCallback?.invoke()
            dismiss()
        }
    }

    override fun touchOutCancel() : Boolean {
        return true
    }
}
