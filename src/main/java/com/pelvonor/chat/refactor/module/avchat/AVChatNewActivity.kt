package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The call screen. Opened on a peer (uid > 0) it shows that peer for a call in progress;
 * opened without one it runs speed dating, waiting for a match. Media is not rebuilt: nothing is
 * captured or played. Hanging up or back makes the user idle again.
 */
class AVChatNewActivity : AppCompatActivity() {

    private val controller = AVChatController()
    private var speedDating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_av_chat_new)
        val uid = intent.getIntExtra(EXTRA_UID, 0)
        val tvNickname = findViewById<TextView>(R.id.tvNickname)
        val tvStatus = findViewById<TextView>(R.id.tvStatus)
        if (uid > 0) {
            tvNickname.text = intent.getStringExtra(EXTRA_NICKNAME) ?: uid.toString()
            intent.getStringExtra(EXTRA_AVATAR)?.takeIf { it.isNotEmpty() }?.let {
                ImageLoader.displayImage(this, it, findViewById<ImageView>(R.id.ivAvatar))
            }
            tvStatus.setText(
                if (intent.getStringExtra(EXTRA_TYPE) == "voice") R.string.av_chat_voice_calling
                else R.string.av_chat_video_calling
            )
        } else {
            speedDating = true
            tvStatus.setText(R.string.chat_speed_dating)
            controller.restartSpeedDating()
        }
        findViewById<TextView>(R.id.tvHangUp).onClick { finish() }
    }

    override fun onDestroy() {
        if (speedDating) controller.stopSpeedDating() else AVChatManager.onCallEnd()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_UID = "uid"
        private const val EXTRA_AVATAR = "avatar"
        private const val EXTRA_NICKNAME = "nickname"
        private const val EXTRA_TYPE = "type"

        /** Opens speed dating. */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AVChatNewActivity::class.java))
        }

        /** Opens the screen of a call with [uid]; [type] is "video" or "voice". */
        fun startCall(activity: Activity, uid: Int, avatar: String, nickname: String, type: String) {
            activity.startActivity(
                Intent(activity, AVChatNewActivity::class.java)
                    .putExtra(EXTRA_UID, uid)
                    .putExtra(EXTRA_AVATAR, avatar)
                    .putExtra(EXTRA_NICKNAME, nickname)
                    .putExtra(EXTRA_TYPE, type)
            )
        }
    }
}
