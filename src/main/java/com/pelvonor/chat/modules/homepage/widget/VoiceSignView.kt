/*
 * A view that plays a user's voice signature, or opens the recording screen when none is set. The
 * checked state of the toggle button is the playing state. Checking it starts the audio from the
 * asset host plus the path, animates the wave and schedules an auto-uncheck after the duration.
 * Unchecking it stops the audio and shows a still frame. setVoiceData must be called first:
 * without data, clicks and toggles do nothing.
 */
package com.pelvonor.chat.modules.homepage.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.databinding.LayoutHomepageAudioPlayBinding
import com.pelvonor.chat.model.VoiceSign
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.homepage.VoiceSignActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils

class VoiceSignView : LinearLayout {
    /**
     * The layout is inflated into this view while the properties are set up, so binding is ready
     * before the constructor calls initView.
     */
    private val binding: LayoutHomepageAudioPlayBinding = LayoutHomepageAudioPlayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This runs on the main looper, so the delayed auto-stop changes the button on the UI thread.
     */
    private  var playHandler: Handler = Handler(Looper.getMainLooper())

    private  var mVoiceData: VoiceSign? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        binding.playToggleButton.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                ImageLoader.displayAnimatedWebp(context, R.drawable.audio_animated, binding.ivWaveView)
                if (mVoiceData != null) {
                    MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + mVoiceData!!.path, 0)
                    // Duration is in milliseconds. For example, 5000 unchecks the button after
                    // 5000 ms, and that runs the stop branch below.
                    playHandler.postDelayed({ binding.playToggleButton.setChecked(false) }, mVoiceData!!.duration.toLong())
                }
            } else {
                ImageLoader.displayImage(context, R.drawable.audio_animated_frame, binding.ivWaveView)
                // Posted runnables carry what 0, so this drops a pending auto-stop when playback
                // is stopped early.
                playHandler.removeMessages(0)
                if (mVoiceData != null) {
                    MusicManager.getInstance().StopMusic(ApiUtils.getAssetHost() + mVoiceData!!.path)
                }
            }
        }
        // Status 0 or -1 opens the recorder and 1 or 2 toggles playback. Any other status, or no
        // data at all, does nothing.
        this.onClick {
            val status = mVoiceData?.status
            if (status == 0 || status == -1) {
                // The request code depends on the host: HomepageActivity gets its own code and any
                // other activity gets EditProfileActivity.REQUEST_VOICE_SIGN. A context that is
                // not an activity starts nothing.
                if (context is Activity) (context as Activity).startActivityForResult(Intent(context, VoiceSignActivity::class.java), if (context is HomepageActivity) HomepageActivity.TO_VOICE_SIGN_ACTIVITY else EditProfileActivity.REQUEST_VOICE_SIGN)
            } else if (status == 1 || status == 2) {
                toggle()
            }
        }
    }

    //切换
    fun toggle() {
        if (mVoiceData != null) {
            binding.playToggleButton.setChecked(!binding.playToggleButton.isChecked)
        }
    }

    fun setHintText(text: String) {
        // The wave is hidden so that the hint text takes its place.
        binding.ivWaveView.visibility = GONE
        binding.apply {
            audioTime.text = text
        }
    }

    fun setVoiceData(voiceData: VoiceSign) {
        mVoiceData = voiceData
        // A status outside -1 to 2 stores the data but leaves the display unchanged.
        when (voiceData.status) {
            -1, 0 -> {
                binding.ivWaveView.visibility = GONE
                if (context is EditProfileActivity) {
                    setHintText(context.getString(R.string.not_set_recorded))
                } else {
                    setHintText(context.getString(R.string.record_audio_intro))
                }
            }
            1, 2 -> {
                binding.ivWaveView.visibility = VISIBLE
                binding.apply {
                    // Milliseconds are turned into seconds before formatting. For example, 65000
                    // gives secToTime(65).
                    audioTime.text = TimeUtil.secToTime(voiceData.duration / 1000)
                }
            }
        }
    }

    fun stopPlay() {
        // The listener fires only on a change, so this stops the audio only if the button was
        // checked.
        binding.playToggleButton.isChecked = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here keeps the audio and the delayed callback from outliving the view.
        stopPlay()
    }
}
