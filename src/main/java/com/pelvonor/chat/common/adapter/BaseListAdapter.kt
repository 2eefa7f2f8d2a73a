package com.pelvonor.chat.common.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter over dataSet whose rows are view bindings. Subclasses make a row's binding in
 * createItem and fill it in setupItem. Item ids follow the items, so stable ids can be switched on.
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BaseListAdapter.BindingViewHolder>() {

    val dataSet: MutableList<T> = mutableListOf()

    abstract fun createItem(parent: ViewGroup, viewType: Int): ViewBinding

    abstract fun setupItem(view: View, binding: ViewBinding, type: Int, position: Int, model: T?)

    /** Replaces every row with the given items. */
    @SuppressLint("NotifyDataSetChanged")
    fun reloadData(list: List<T>) {
        dataSet.clear()
        dataSet.addAll(list)
        notifyDataSetChanged()
    }

    /** Adds the given items after the current rows. */
    fun appendData(list: List<T>) {
        if (list.isEmpty()) return
        val start = dataSet.size
        dataSet.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = dataSet.size

    override fun getItemId(position: Int): Long =
        dataSet.getOrNull(position)?.hashCode()?.toLong() ?: position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(createItem(parent, viewType))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        setupItem(holder.itemView, holder.binding, getItemViewType(position), position, dataSet.getOrNull(position))
    }

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
