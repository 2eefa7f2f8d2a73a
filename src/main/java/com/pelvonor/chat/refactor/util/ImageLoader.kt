package com.pelvonor.chat.refactor.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoaderUtil
import com.pelvonor.common.image.ImageLoader as LoadOptions

/**
 * Shows images in ImageViews. owner is what the load belongs to (a Context, Fragment or View);
 * a path without a scheme is put on the asset host. It hands on to
 * com.pelvonor.common.image.ImageLoaderUtil.
 */
object ImageLoader {

    fun displayImage(owner: Any?, url: String?, imageView: ImageView) =
        load(owner, imageView, LoadOptions.Builder().url(fullUrl(url)))

    fun displayImage(owner: Any?, url: String?, imageView: ImageView, fadeIn: Boolean) =
        load(owner, imageView, LoadOptions.Builder().url(fullUrl(url)).fadeIn(fadeIn))

    /** Decodes the image down to about width x height px. */
    fun displayImage(owner: Any?, url: String?, imageView: ImageView, width: Int, height: Int) =
        load(owner, imageView, LoadOptions.Builder().url(fullUrl(url)).size(width, height))

    fun displayImage(owner: Any?, url: String?, imageView: ImageView, placeholderRes: Int) =
        load(owner, imageView, LoadOptions.Builder().url(fullUrl(url)).placeholder(placeholderRes))

    fun displayImage(owner: Any?, resId: Int, imageView: ImageView) =
        load(owner, imageView, LoadOptions.Builder().resId(resId))

    fun loadImage(owner: Any?, resId: Int, placeholderRes: Int, imageView: ImageView) =
        load(owner, imageView, LoadOptions.Builder().resId(resId).placeholder(placeholderRes))

    /** Shows the animated WebP drawable and plays it. */
    fun displayAnimatedWebp(owner: Any?, resId: Int, imageView: ImageView) =
        load(owner, imageView, LoadOptions.Builder().resId(resId).autoPlayAnimations(true))

    private fun fullUrl(url: String?): String = OtherUtils.getFileUrl(url)

    private fun load(owner: Any?, imageView: ImageView, builder: LoadOptions.Builder) {
        val context = when (owner) {
            is Context -> owner
            is Fragment -> owner.context
            is View -> owner.context
            else -> null
        } ?: imageView.context
        ImageLoaderUtil.getInstance().displayImage(context, builder.imageView(imageView).build())
    }
}
