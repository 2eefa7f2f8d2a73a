/*
 * Shows gifts in a three-column grid inside a dialog 280dp wide whose height follows the gift
 * count. initView reads the binding that getRootView sets, so getRootView must have run first. The
 * close icon and the get-it button both only dismiss, and touching outside does not cancel.
 */
package com.pelvonor.chat.modules.widgets

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.databinding.DialogRechargeGiftBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ScreenUtil

class RechargeGiftDialog(var list: List<GiftInfoBean>) : BaseDialogFragment() {

    private lateinit var binding: DialogRechargeGiftBinding

    override fun getRootView(): View {
        binding = DialogRechargeGiftBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun touchOutCancel(): Boolean {
        return false
    }

    override fun setWidth(): Int {
        return ScreenUtil.dp2px(280)
    }

    // Height grows by one grid row (3 gifts per row), up to three rows
    override fun setHeight(): Int {
        // For example, 5 gifts fill two rows and take the 388dp branch.
        return if (list.size <= 3) {
            ScreenUtil.dp2px(290)
        } else if (list.size in 4..6) {
            ScreenUtil.dp2px(388)
        } else if (list.size in 7..9) {
            ScreenUtil.dp2px(486)
        } else {
            // More than nine gifts keep the three-row height; the grid scrolls.
            ScreenUtil.dp2px(486)
        }
    }

    override fun initView() {
        // Without an attached activity the grid gets no adapter, so no gifts show.
        activity?.let {
            binding.recyclerGift.layoutManager = GridLayoutManager(it, 3)
            binding.recyclerGift.adapter = Adapter(list, it)
        }
        binding.ivClose.onClick {
            dismiss()
        }
        binding.tvGetIt.onClick {
            dismiss()
        }
    }
}
