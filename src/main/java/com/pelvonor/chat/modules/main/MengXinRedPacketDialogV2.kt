/*
 * Fragment form of the red packet, built on NoticeDialogFragment. It uses the same title and
 * amount fallbacks, a fixed open label, and shows the effect view with no image set. isCancelable
 * false leaves close and open as the only exits. Both pass through finish, which dismisses before
 * telling the listener false or true.
 */
package com.pelvonor.chat.modules.main

import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel

/**
 * New girl's welcome red packet, second form (type new_girl_income_v2). Opening reports true to
 * the gain listener, closing false.
 */
class MengXinRedPacketDialogV2(private val data: RedPacketModel.DataModel?) : NoticeDialogFragment() {

    private var onGainListener: ((Boolean) -> Unit)? = null

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun initView() {
        isCancelable = false
        tvTitle.text = data?.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.red_packet_title)
        tvContent.text = data?.let { it.money + it.unit + "\n" + it.text }?.trim() ?: getString(R.string.red_packet_tip)
        ivEffect.visibility = View.VISIBLE
        ivClose.visibility = View.VISIBLE
        ivClose.setOnClickListener { finish(false) }
        tvOk.setText(R.string.open_red_packet)
        tvOk.setOnClickListener { finish(true) }
    }

    private fun finish(gain: Boolean) {
        dismiss()
        onGainListener?.invoke(gain)
    }
}
