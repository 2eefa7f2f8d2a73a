package com.pelvonor.chat.modules.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity

/**
 * The voice signature screen, opened from a voice sign that is not recorded yet.
 */
class VoiceSignActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_sign)
        findViewById<TextView>(R.id.title).setText(R.string.e_voice_sign)
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
    }

    companion object {
        fun toVoiceSign(context: Context) {
            context.startActivity(Intent(context, VoiceSignActivity::class.java))
        }
    }
}
