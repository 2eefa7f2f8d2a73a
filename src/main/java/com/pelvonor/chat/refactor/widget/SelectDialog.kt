package com.pelvonor.chat.refactor.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.pelvonor.chat.R

/**
 * A message with two buttons. The listener gets 0 for the positive button and 1 for the
 * negative one; the dialog closes either way. The second argument is always null here: this
 * dialog has no check box.
 */
class SelectDialog private constructor(context: Context, private val builder: Builder) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.cancelable)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = builder.title
            visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvMessage).text = builder.message
        findViewById<TextView>(R.id.tvPositive).apply {
            builder.positiveText?.let { text = it }
            setOnClickListener { select(POSITIVE) }
        }
        findViewById<TextView>(R.id.tvNegative).apply {
            builder.negativeText?.let { text = it }
            setOnClickListener { select(NEGATIVE) }
        }
    }

    private fun select(which: Int) {
        dismiss()
        builder.listener?.invoke(which, null)
    }

    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var message: String? = null
        internal var cancelable = true
        internal var negativeText: String? = null
        internal var positiveText: String? = null
        internal var listener: ((Int, Boolean?) -> Unit)? = null

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun setMessage(message: String?): Builder = apply { this.message = message }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun setNegativeButtonText(text: String?): Builder = apply { negativeText = text }

        fun setPositiveButtonText(text: String?): Builder = apply { positiveText = text }

        fun setListener(listener: (Int, Boolean?) -> Unit): Builder = apply { this.listener = listener }

        fun build(): SelectDialog = SelectDialog(context, this)
    }

    companion object {
        const val POSITIVE = 0
        const val NEGATIVE = 1
    }
}
