/*
 * Shows a row of text tabs built in code, one per child entry, and tracks the current tab by its
 * name. currentType is the only selection state. onBindViewHolder compares each tab's name with it
 * to draw the tab bold green or plain gray. A click writes currentType, redraws every row if it
 * changed, then calls onTabClick. Callers can set currentType before the list is bound to choose
 * the first selection.
 */
package com.pelvonor.chat.modules.index.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.model.SystemSkinModel

/**
 * The sub-tabs of a near list page. The tab whose name equals currentType is drawn selected; a tap
 * makes that tab current and hands it to onTabClick.
 */
class NearByTabAdapter(
    private val tabs: List<SystemSkinModel.Menu.Children>,
    private val onTabClick: (SystemSkinModel.Menu.Children) -> Unit
) : RecyclerView.Adapter<NearByTabAdapter.TabViewHolder>() {

    /**
     * Name of the selected tab, set by the caller or by a tap. Setting it from outside does not
     * redraw the rows by itself.
     */
    var currentType: String = ""

    class TabViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val textView = TextView(parent.context)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        /**
         * Converts 8dp to pixels for this screen, and the vertical padding is half of that. At
         * density 3 this gives 24px on the sides and 12px above and below.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return TabViewHolder(textView)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tab = tabs[position]
        val selected = tab.name == currentType
        holder.textView.text = tab.style.label.ifEmpty { tab.name }
        holder.textView.isSelected = selected
        holder.textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.textView.setTextColor(
            ContextCompat.getColor(holder.textView.context, if (selected) R.color.green_0FCAA6 else R.color.gray_9)
        )
        holder.textView.setOnClickListener {
            val changed = tab.name != currentType
            currentType = tab.name
            if (changed) notifyDataSetChanged()
            onTabClick(tab)
        }
    }

    override fun getItemCount(): Int = tabs.size
}
