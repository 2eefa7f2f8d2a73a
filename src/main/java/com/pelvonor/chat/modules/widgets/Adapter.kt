/*
 * Shows a list of GiftInfoBean entries as RecyclerView cells, each with the prize icon and name.
 * onCreateViewHolder inflates a cell, and its ViewHolder finds both views once, so
 * onBindViewHolder only reads the entry at the position and sets them. getItemCount keeps
 * positions within the list.
 */
package com.pelvonor.chat.modules.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ImageLoader

class Adapter(var list: List<GiftInfoBean>, var context: Context) :
    RecyclerView.Adapter<Adapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var textView: TextView
        val image: ImageView

        init {
            textView = itemView.findViewById(R.id.text)
            image = itemView.findViewById(R.id.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the cell itself; parent still supplies
        // the layout params.
        val root = LayoutInflater.from(context).inflate(R.layout.item_recharge_gift, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null icon or name is bound as empty, so a recycled cell keeps nothing of its earlier
        // gift.
        ImageLoader.displayImage(context, list[position].prize_icon, holder.image)
        holder.textView.text = list[position].prize_name
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
