package com.pelvonor.chat.modules.popWindows.redpacket

import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketMsgData
import com.pelvonor.chat.modules.main.NoticeDialogFragment

/** The red packet a claimed task paid out: its title, amount, text and a button that closes it. */
class RedPacketDialog : NoticeDialogFragment() {

    private var data: RedPacketMsgData? = null

    fun setDataSet(data: RedPacketMsgData?) {
        this.data = data
    }

    override fun initView() {
        showClose()
        val data = data
        tvTitle.text = data?.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.red_packet_title)
        ivEffect.visibility = View.VISIBLE
        tvContent.text = listOfNotNull(data?.let { it.money + it.unit }, data?.text).filter { it.isNotEmpty() }.joinToString("\n")
        tvOk.text = data?.button?.takeIf { it.isNotEmpty() } ?: getString(R.string.okay)
        tvOk.setOnClickListener { dismiss() }
    }
}
