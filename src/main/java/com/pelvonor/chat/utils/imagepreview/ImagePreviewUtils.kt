package com.pelvonor.chat.utils.imagepreview

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * Full-screen image preview. A tap on the image closes it.
 */
object ImagePreviewUtils {

    val preview = ImagePreview()

    class ImagePreview {

        /** Shows the one image at url over the activity; from is the view it was opened from. */
        fun previewSingle(activity: Activity, from: View?, url: String?) {
            if (activity.isFinishing || url.isNullOrEmpty()) return
            val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val imageView = ImageView(activity).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(Color.BLACK)
                setOnClickListener { dialog.dismiss() }
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            ImageLoader.displayImage(activity, url, imageView)
            dialog.show()
        }
    }
}
