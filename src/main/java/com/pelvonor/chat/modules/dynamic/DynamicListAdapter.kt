/*
 * Binds posts held in data to rows: the author's nickname and avatar, the text (hidden when
 * empty), and one cover image. A tap hands a copy of the whole list to the pager with this post's
 * id, photo 0 and type 1, so the pager opens on this post.
 */
package com.pelvonor.chat.modules.dynamic

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * Rows of posts: author, text and the first photo or video cover. A tap opens the post pager on
 * that post, with the whole list to page through.
 */
class DynamicListAdapter(private val activity: Activity) : RecyclerView.Adapter<DynamicListAdapter.ItemViewHolder>() {

    /**
     * Callers fill and change this list directly and must notify the adapter themselves.
     */
    val data: MutableList<Dynamic> = mutableListOf()

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val nickname: TextView = view.findViewById(R.id.nickname)
        val content: TextView = view.findViewById(R.id.content)
        val picture: ImageView = view.findViewById(R.id.picture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_list, parent, false)
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val dynamic = data[position]
        val user = dynamic.created_by_user
        holder.nickname.text = user?.nickname ?: ""
        ImageLoader.displayImage(activity, user?.avatar, holder.avatar)
        holder.content.text = dynamic.content
        // Hidden for null or empty text so the row does not keep a blank line.
        holder.content.visibility = if (dynamic.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        val cover = coverOf(dynamic)
        if (cover.isNullOrEmpty()) {
            holder.picture.visibility = View.GONE
        } else {
            holder.picture.visibility = View.VISIBLE
            ImageLoader.displayImage(activity, cover, holder.picture)
        }
        holder.itemView.setOnClickListener {
            // A missing author gives an empty uid and a missing cover an empty url. The list is
            // copied, so later changes to data do not alter the pager's list.
            DynamicPageActivity.to(
                activity, "", user?.uid?.toString() ?: "", dynamic.id, cover ?: "", 0, data.toList(), 1, null
            )
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * A video cover wins over a photo. A post with both shows the first video's cover, and a post
     * with neither gets null and no picture.
     */
    private fun coverOf(dynamic: Dynamic): String? =
        dynamic.video_list?.firstOrNull()?.cover ?: dynamic.photo_list?.firstOrNull()?.filename
}
