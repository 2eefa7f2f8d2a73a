/*
 * Base for greeting list adapters: it holds the rows in mDatas, reports their count and replaces
 * one row by position, redrawing only that row.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * 招呼语列表的公共部分：数据 mDatas 与按位置更新一行
 */
abstract class CommonChatUpWordsHouseAdapter<VH : RecyclerView.ViewHolder, T>(val context: Context) :
    RecyclerView.Adapter<VH>() {
    val mDatas = ArrayList<T>()
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = mDatas.size

    /**
     * The position must lie inside mDatas; an index outside it makes ArrayList.set throw.
     */
    fun notifyItemChangeds(position: Int, item: T) {
        mDatas[position] = item
        notifyItemChanged(position)
    }
}
