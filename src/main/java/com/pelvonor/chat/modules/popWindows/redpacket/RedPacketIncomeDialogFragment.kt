/*
 * Fills the shared notice layout from a red packet model, with string resources standing in for a
 * missing or empty title and button. The caller sets the data through newInstance and the listener
 * through setOnGainListener before showing. Both buttons go through finish, which dismisses and
 * then reports.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.main.NoticeDialogFragment

/**
 * A red packet income offered after login or by a task (type red_packet_income). Taking it reports
 * true to the gain listener, closing it false.
 */
class RedPacketIncomeDialogFragment : NoticeDialogFragment() {

    companion object {
        fun newInstance(data: RedPacketModel.DataModel?): RedPacketIncomeDialogFragment =
            RedPacketIncomeDialogFragment().apply { this.data = data }
    }

    private var data: RedPacketModel.DataModel? = null
    private var onGainListener: ((Boolean) -> Unit)? = null

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun initView() {
        // Back and outside taps can't close it, so the user closes it only with the two buttons,
        // each of which reports a result.
        isCancelable = false
        val data = data
        tvTitle.text = data?.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.red_packet_title)
        ivEffect.visibility = View.VISIBLE
        // The amount and unit are joined with no space on the first line, followed by the text;
        // empty parts are left out.
        tvContent.text = listOfNotNull(data?.let { it.money + it.unit }, data?.text).filter { it.isNotEmpty() }.joinToString("\n")
        tvOk.text = data?.button?.takeIf { it.isNotEmpty() } ?: getString(R.string.open_red_packet)
        tvOk.setOnClickListener { finish(true) }
        ivClose.visibility = View.VISIBLE
        ivClose.setOnClickListener { finish(false) }
    }

    /**
     * Dismisses before reporting; with no listener set, the result is dropped.
     */
    private fun finish(gain: Boolean) {
        dismiss()
        onGainListener?.invoke(gain)
    }
}
