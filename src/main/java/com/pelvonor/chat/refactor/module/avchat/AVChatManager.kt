package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * State of the user's one-to-one calls and speed dating. Calls themselves are not rebuilt: a call
 * that the server accepts opens [AVChatNewActivity] on the peer.
 */
object AVChatManager {

    enum class Status { IDLE, INCOMING, AUDIO_CHAT, VIDEO_CHAT, SPEED_DATING }

    enum class SpeedDatingStatus { IDLE, SPEED_DATING }

    val avChatStatusLiveData = MutableLiveData(Status.IDLE)
    val datingStatusLiveData = MutableLiveData(SpeedDatingStatus.IDLE)

    /** Whether the conversation list has unread messages (set by the main screen). */
    val unreadDotLiveData = MutableLiveData(false)

    /** The user who called us or whom a pop offered. */
    var beCalledId = 0
    var coinChatId = ""
    var remoteCover = ""
    var checkingCall = false
    var roomId = 0

    /** How the next call is answered: 3 with the camera on, 4 with it off. */
    var answerMode = 0
        private set

    fun setAnswerMode(mode: Int) {
        answerMode = mode
    }

    fun isIdle() = (avChatStatusLiveData.value ?: Status.IDLE) == Status.IDLE

    fun isAudioChat() = avChatStatusLiveData.value == Status.AUDIO_CHAT

    fun playRingAndVibrator() {
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING)
        val vibrator = RefactorLibrary.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        val pattern = longArrayOf(0, 800, 400, 800)
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(pattern, -1)
        }
    }

    /**
     * Calls [uid]. The server checks the call first (coins, rights); when it accepts, the call
     * screen opens. [callback] gets (success, isVip); isVip is set when the server refused a
     * voice call that needs a video call first (dating_voice_chat).
     */
    @JvmOverloads
    fun call(
        activity: Activity,
        uid: Int,
        avatar: String = "",
        nickname: String = "",
        type: String = "video",
        createInType: String = "",
        callback: ((Boolean, Boolean) -> Unit)? = null
    ) {
        if (checkingCall) return
        if (!isIdle()) {
            ToastUtils.showToast(if (isAudioChat()) R.string.toast_has_in_audio_chat else R.string.toast_has_in_speed_dating)
            callback?.invoke(false, false)
            return
        }
        val service = RetrofitManager.getService(AVChatApiService::class.java) ?: return
        checkingCall = true
        val params = mutableMapOf<String, Any?>("to_uid" to uid, "type" to type, "created_in" to createInType)
        RetrofitManager.performRequest(
            service.chatTo(params),
            AVChatManagerCheckCallSubscriber({ _, _, chatRoomId, isVip, _ ->
                roomId = chatRoomId
                beCalledId = uid
                avChatStatusLiveData.value = if (type == "voice") Status.AUDIO_CHAT else Status.VIDEO_CHAT
                AVChatNewActivity.startCall(activity, uid, avatar, nickname, type)
                callback?.invoke(true, isVip)
            }, { _, _, _, isVip, _ ->
                callback?.invoke(false, isVip)
            })
        )
    }

    /**
     * A call pushed by the server: rings in [AvChatToPopupWindowSY]; answering opens the call
     * screen, refusing or a timeout makes the user idle again.
     */
    fun onIncomingCall(model: MqttChatToModel) {
        if (!isIdle()) return
        beCalledId = model.uid.toIntOrNull() ?: 0
        avChatStatusLiveData.value = Status.INCOMING
        AvChatToPopupWindowSY().apply {
            onAcceptListener = { cameraOn ->
                setAnswerMode(if (cameraOn) 3 else 4)
                val type = model.data.type
                avChatStatusLiveData.value = if (type == "voice") Status.AUDIO_CHAT else Status.VIDEO_CHAT
                ActivityList.topActivity?.let {
                    AVChatNewActivity.startCall(it, beCalledId, model.avatar, model.nickname, type)
                }
            }
            onRefuseListener = { avChatStatusLiveData.value = Status.IDLE }
            show(model)
        }
    }

    /** The call screen closed. */
    internal fun onCallEnd() {
        avChatStatusLiveData.value = Status.IDLE
        coinChatId = ""
        remoteCover = ""
        roomId = 0
    }
}
