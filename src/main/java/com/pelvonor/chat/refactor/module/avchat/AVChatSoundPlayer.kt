package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import com.pelvonor.chat.refactor.RefactorLibrary

/**
 * Rings for incoming calls and call pop-ups with the phone's ringtone; one ring at a time.
 */
class AVChatSoundPlayer private constructor() {

    enum class RingerTypeEnum {
        /** Rings only when the phone's ringer is on. */
        RING,

        /** Rings on the alarm stream, so it is heard in silent mode too. */
        RING_FORCE
    }

    private var ringtone: Ringtone? = null

    @Synchronized
    fun play(type: RingerTypeEnum) {
        stop()
        val context = RefactorLibrary.application
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (type == RingerTypeEnum.RING && audioManager?.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            return
        }
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) ?: return
        ringtone = RingtoneManager.getRingtone(context, uri)?.apply {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(if (type == RingerTypeEnum.RING_FORCE) AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()
            play()
        }
    }

    @Synchronized
    fun stop() {
        ringtone?.stop()
        ringtone = null
    }

    companion object {
        private val player by lazy { AVChatSoundPlayer() }

        fun instance(): AVChatSoundPlayer = player
    }
}
