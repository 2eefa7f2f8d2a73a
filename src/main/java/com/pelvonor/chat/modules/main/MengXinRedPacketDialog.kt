/*
 * A plain Dialog, not a fragment, that draws the red packet on dialog_simple_notice itself in
 * onCreate. Title, amount and button text come from data, with string-resource fallbacks. The
 * effect image is loaded from effectPath when that file exists. The dialog cannot be cancelled by
 * back or by outside touches, so the close icon and the button are the ways out. Each goes through
 * finish, which dismisses and then reports false or true to the listener.
 */
package com.pelvonor.chat.modules.main

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.MyApplication
import java.io.File

/**
 * New girl's welcome red packet (type new_girl_income), drawn over its effect file. Opening it
 * reports true to the gain listener, closing it false.
 */
class MengXinRedPacketDialog(context: Context, private val data: RedPacketModel.DataModel?, private val effectPath: String?) :
    Dialog(context) {

    companion object {
        /** Where the red packets' effect files are kept. */
        fun getEffectDir(): String = "${MyApplication.applicationContext.filesDir}/red_packet_effect"
    }

    private var onGainListener: ((Boolean) -> Unit)? = null

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_simple_notice)
        setCancelable(false)
        findViewById<TextView>(R.id.tvTitle).text = data?.title?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.red_packet_title)
        // Joins money and unit as one line, followed by text on the next. For example, "5", "yuan"
        // and "welcome" give "5yuan\nwelcome", and trim drops the line break when text is empty.
        findViewById<TextView>(R.id.tvContent).text = data?.let { it.money + it.unit + "\n" + it.text }?.trim()
            ?: context.getString(R.string.red_packet_tip)
        val ivEffect = findViewById<ImageView>(R.id.ivEffect)
        ivEffect.visibility = View.VISIBLE
        if (effectPath != null && File(effectPath).isFile) ivEffect.setImageURI(Uri.fromFile(File(effectPath)))
        findViewById<View>(R.id.ivClose).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish(false) }
        }
        findViewById<TextView>(R.id.tvOk).apply {
            text = data?.button?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.open_red_packet)
            setOnClickListener { finish(true) }
        }
    }

    private fun finish(gain: Boolean) {
        dismiss()
        onGainListener?.invoke(gain)
    }
}
