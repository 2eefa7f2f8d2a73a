/*
 * setData stores the gift, and showGiftEffect plays it. The pending hide and any earlier sound are
 * stopped first. Then the picture and optional audio start, the listener fires, and a delayed task
 * hides the view. The main-looper handler holds that hide task. mute and detaching both cut the
 * sound, and detaching also drops the pending hide.
 */
package com.pelvonor.chat.customview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils

/**
 * Plays a gift's effect: its effect picture (or the gift picture) is shown for effect_length ms
 * with the effect sound, then the view hides again. The play-start listener runs as it begins.
 */
class GiftEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val handler = Handler(Looper.getMainLooper())
    private var gift: GiftList.GiftItem? = null
    private var playStartListener: (() -> Unit)? = null
    private var audioUrl: String? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(giftItem: GiftList.GiftItem) {
        gift = giftItem
    }

    fun setPlayStartListener(listener: () -> Unit) {
        playStartListener = listener
    }

    fun showGiftEffect() {
        // Without an earlier setData nothing plays.
        val item = gift ?: return
        // Clearing the handler first means a replay gets its full effect_length instead of being
        // hidden by the previous timer.
        handler.removeCallbacksAndMessages(null)
        stopSound()
        visibility = VISIBLE
        // An empty or null effect_pic falls back to the gift's own filename.
        ImageLoader.displayImage(context, if (item.effect_pic.isNullOrEmpty()) item.filename else item.effect_pic, imageView)
        item.effect_audio?.takeIf { it.isNotEmpty() }?.let {
            audioUrl = OtherUtils.getFileUrl(it)
            MusicManager.getInstance().StartMusic(audioUrl, 0)
        }
        playStartListener?.invoke()
        handler.postDelayed({
            stopSound()
            visibility = GONE
        }, item.effect_length)
    }

    /** Silences the sound of the effect that is playing. */
    fun mute() {
        stopSound()
    }

    private fun stopSound() {
        // audioUrl keeps the exact URL given to StartMusic so that StopMusic gets the same value;
        // clearing it makes a second stop do nothing.
        audioUrl?.let { MusicManager.getInstance().StopMusic(it) }
        audioUrl = null
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        stopSound()
        super.onDetachedFromWindow()
    }
}
