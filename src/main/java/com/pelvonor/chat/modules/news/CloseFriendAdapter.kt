/*
 * Binds close friends to rows of avatar, nickname and friend level, read by position from the
 * public data list. Callers fill that list, and the adapter raises no notify call itself, so
 * whoever changes data must also notify.
 */
package com.pelvonor.chat.modules.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * 密友列表：头像、昵称、亲密度
 */
class CloseFriendAdapter : RecyclerView.Adapter<CloseFriendAdapter.FriendViewHolder>() {
    val data = ArrayList<CloseFriendData.CloseFriend>()

    class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.friendAvatar)
        val nickname: TextView = view.findViewById(R.id.friendNickname)
        val level: TextView = view.findViewById(R.id.friendLevel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        return FriendViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_close_friend, parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friend = data[position]
        // Called on every bind, so a recycled row's avatar view is reloaded with the current
        // friend's image.
        ImageLoader.displayImage(holder.itemView.context, friend.avatar, holder.avatar)
        holder.nickname.text = friend.nickname
        holder.level.text = friend.friend_level
    }
}
