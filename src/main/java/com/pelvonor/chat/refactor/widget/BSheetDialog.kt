package com.pelvonor.chat.refactor.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils

/**
 * A menu sheet at the bottom of the screen: one row per item, then "cancel". A tap on an item
 * closes the sheet and hands the item's id to the listener.
 */
class BSheetDialog private constructor(context: Context, private val builder: Builder) :
    Dialog(context, R.style.BottomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bsheet)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        val items = findViewById<LinearLayout>(R.id.llItems)
        builder.items.forEachIndexed { index, (id, text) ->
            if (index > 0) {
                items.addView(android.view.View(context).apply { setBackgroundColor(0xFFE5E5E5.toInt()) },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
            items.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(0xFF333333.toInt())
                setOnClickListener {
                    dismiss()
                    builder.listener?.invoke(id)
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OtherUtils.dpToPx(50)))
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    class Builder(private val context: Context) {
        internal val items = ArrayList<Pair<Int, String>>()
        internal var listener: ((Int) -> Unit)? = null

        fun addItem(id: Int, text: String): Builder = apply { items.add(id to text) }

        fun setOnItemClickListener(listener: (Int) -> Unit): Builder = apply { this.listener = listener }

        fun build(): BSheetDialog = BSheetDialog(context, this)
    }
}
