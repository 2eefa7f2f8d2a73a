package com.pelvonor.chat.modules.me.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.databinding.BottomDoubleWheelViewBinding

/**
 * A bottom sheet with one or two wheels under a title. Saving hands the selected items (the second
 * is "" without a second wheel) to the listener. The wheels start on [selected] when it is one of
 * the first list's items, else on [selectedIndex] (-1 = the first item).
 */
class BottomDoubleWheelDialog(
    context: Context,
    style: Int,
    private val firstList: List<String>,
    private val secondList: List<String>?,
    private val selected: String?,
    private val selectedIndex: Int,
    private val title: CharSequence?
) : Dialog(context, style) {

    /** The single-wheel form. */
    constructor(context: Context, style: Int, list: List<String>, selected: String?, selectedIndex: Int, title: CharSequence?) :
            this(context, style, list, null, selected, selectedIndex, title)

    private var listener: ((String, String) -> Unit)? = null

    fun setOnDialogClickListener(listener: (String, String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BottomDoubleWheelViewBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.bottomDialogTitle.text = title
        binding.wheelFirstViewWv.setItems(firstList)
        val start = selected?.let { binding.wheelFirstViewWv.indexOf(it) }?.takeIf { it >= 0 } ?: selectedIndex
        binding.wheelFirstViewWv.setSelectedIndex(start)
        if (secondList == null) {
            binding.wheelSecondViewWv.visibility = View.GONE
        } else {
            binding.wheelSecondViewWv.setItems(secondList)
        }
        binding.bottomDialogCancel.setOnClickListener { dismiss() }
        binding.bottomDialogSave.setOnClickListener {
            val second = if (secondList == null) "" else binding.wheelSecondViewWv.selectedItem
            listener?.invoke(binding.wheelFirstViewWv.selectedItem, second)
            dismiss()
        }
    }
}
