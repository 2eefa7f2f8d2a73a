/*
 * Builds one banner page in code: a full-size ImageView under a centered translucent band with the
 * not-passed text. It then fills that page for each Photo. createView runs once per holder, while
 * UpdateUI may run many times on the same views, so everything that depends on the photo is set in
 * UpdateUI.
 */
package com.pelvonor.chat.modules.index

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.pelvonor.chat.R
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * One page of the homepage avatar banner: the picture (a video shows its cover), with a notice
 * over an avatar that did not pass review.
 */
class AvatarBannerHolderView : Holder<Photo> {
    private var scaleType = ImageView.ScaleType.CENTER_CROP
    private lateinit var imageView: ImageView
    private lateinit var notPassView: TextView

    /**
     * This takes effect only if called before createView, which reads it once.
     */
    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    override fun createView(context: Context): View {
        val frame = FrameLayout(context)
        imageView = ImageView(context)
        imageView.scaleType = scaleType
        frame.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        notPassView = TextView(context)
        notPassView.setText(R.string.avatar_not_pass)
        notPassView.setTextColor(Color.WHITE)
        // 0x99 alpha over black lets the photo show through behind the white text.
        notPassView.setBackgroundColor(0x99000000.toInt())
        notPassView.gravity = Gravity.CENTER
        frame.addView(notPassView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return frame
    }

    override fun UpdateUI(context: Context, position: Int, data: Photo) {
        // A null, empty or "image" type loads filename; any other type, such as "video", loads
        // cover.
        val isImage = data.type.isNullOrEmpty() || data.type == "image"
        ImageLoader.displayImage(context, if (isImage) data.filename else data.cover, imageView)
        // Set in both directions so a reused page doesn't keep the previous photo's notice.
        notPassView.visibility = if (data.pass) View.GONE else View.VISIBLE
    }
}
