/*
 * Shows a list of strings as tappable rows and reports the tapped row's position to a callback.
 * The caller owns `data` and must notify the adapter after changing it.
 */
package com.pelvonor.chat.modules.popWindows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemSelectBinding
import com.pelvonor.common.utils.clickWithTrigger

class SelectAdapter(
    val data: ArrayList<String> = arrayListOf(),
    private val callBack: (Int) -> Unit
) : RecyclerView.Adapter<SelectViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
        val binding = ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size


    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            tvSelect.text = item
            tvSelect.clickWithTrigger {
                // Passes the position captured when the row was bound, not the string, so the
                // receiver must look the value up in its own list.
                callBack(position)
            }
        }
    }

}
