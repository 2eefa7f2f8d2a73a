/*
 * Holds one item_select row's binding so an adapter can reach its views.
 */
package com.pelvonor.chat.modules.popWindows

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemSelectBinding

class SelectViewHolder(val binding: ItemSelectBinding) : RecyclerView.ViewHolder(binding.root)
