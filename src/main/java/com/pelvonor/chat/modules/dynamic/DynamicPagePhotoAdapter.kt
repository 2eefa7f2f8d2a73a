/*
 * Gives each entry of data its own page: one full-size ImageView, scaled to fit inside and loaded
 * by the photo's filename through ImageLoader. Every page shares one click handler, and that
 * handler gets no position.
 */
package com.pelvonor.chat.modules.dynamic

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The photo pages of one post: each photo fills its page, and a tap on it runs onPhotoClick.
 */
class DynamicPagePhotoAdapter(private val onPhotoClick: () -> Unit) :
    RecyclerView.Adapter<DynamicPagePhotoAdapter.PhotoViewHolder>() {

    /**
     * Callers fill this list and must notify the adapter themselves, because getItemCount and
     * binding read it directly.
     */
    val data: MutableList<Photo> = mutableListOf()

    class PhotoViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setOnClickListener { onPhotoClick() }
        return PhotoViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        ImageLoader.displayImage(holder.imageView.context, data[position].filename, holder.imageView)
    }

    override fun getItemCount(): Int = data.size
}
