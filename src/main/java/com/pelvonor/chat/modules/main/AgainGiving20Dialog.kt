/*
 * Fills the shared notice layout with this prize. The title and amount come from data, falling
 * back to string resources when data or its title is missing. The effect picture is shown when the
 * file at effectPath exists, and the OK button only dismisses.
 */
package com.pelvonor.chat.modules.main

import android.net.Uri
import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.MyApplication
import java.io.File

/** The prize after the first withdrawal (type first_withdraw_prize_v2), over its effect file. */
class AgainGiving20Dialog(private val data: RedPacketModel.DataModel?, private val effectPath: String?) :
    NoticeDialogFragment() {

    companion object {
        /** Where this prize's effect file is kept. */
        fun getEffectDir(): String = "${MyApplication.applicationContext.filesDir}/again_giving_effect"
    }

    override fun initView() {
        showClose()
        tvTitle.text = data?.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.again_giving_title)
        tvContent.text = data?.let { it.money + it.unit + "\n" + it.text }?.trim() ?: getString(R.string.red_packet_tip)
        ivEffect.visibility = View.VISIBLE
        // A missing path or file leaves the effect view visible but with no image set.
        if (effectPath != null && File(effectPath).isFile) ivEffect.setImageURI(Uri.fromFile(File(effectPath)))
        tvOk.setText(R.string.okay)
        tvOk.setOnClickListener { dismiss() }
    }
}
