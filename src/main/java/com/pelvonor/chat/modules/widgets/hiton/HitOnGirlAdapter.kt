/*
 * Binds a list of HitOnBean to rows that show an avatar, a nickname and a check mark. Tapping a
 * row flips that bean's isChecked in place, redraws the row and calls callback, so the owner can
 * read the new selection from the same beans.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.RecyclerItemHitOnGirlBinding
import com.pelvonor.chat.utils.OtherUtils

class HitOnGirlAdapter(
    private val dataList: List<HitOnBean>,
    var callback: () -> Unit
) :
    RecyclerView.Adapter<HitOnGirlAdapter.HitOnViewHolder>() {
    class HitOnViewHolder(val itemBinding: RecyclerItemHitOnGirlBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HitOnViewHolder {
        val binding =
            RecyclerItemHitOnGirlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HitOnViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: HitOnViewHolder, position: Int) {
        val bean = dataList[position]
        holder.itemBinding.avatar.setImageURI(OtherUtils.getFileUrl(bean.avatar))
        holder.itemBinding.tvName.text = bean.nickname
        // The checked or unchecked drawable follows isChecked on every bind, so a rebind shows the
        // flipped state.
        holder.itemBinding.check.setImageResource(if (bean.isChecked) R.drawable.pic_pass_hiton else R.drawable.pic_nor_hiton)
        holder.itemView.setOnClickListener {
            bean.isChecked = !bean.isChecked
            // The position is the one captured at bind time.
            notifyItemChanged(position)
            callback()
        }
    }
}
