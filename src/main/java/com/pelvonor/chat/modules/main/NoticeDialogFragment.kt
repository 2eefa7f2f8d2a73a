package com.pelvonor.chat.modules.main

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment

/**
 * Base of the plain pop-ups on dialog_simple_notice: a title, an optional picture, a text, an
 * optional input, a main button and an optional second button.
 */
abstract class NoticeDialogFragment : BaseDialogFragment() {

    private var root: View? = null

    override fun getRootView(): View =
        root ?: LayoutInflater.from(requireContext()).inflate(R.layout.dialog_simple_notice, null).also { root = it }

    protected val ivClose: ImageView get() = getRootView().findViewById(R.id.ivClose)
    protected val tvTitle: TextView get() = getRootView().findViewById(R.id.tvTitle)
    protected val ivEffect: ImageView get() = getRootView().findViewById(R.id.ivEffect)
    protected val tvContent: TextView get() = getRootView().findViewById(R.id.tvContent)
    protected val etInput: EditText get() = getRootView().findViewById(R.id.etInput)
    protected val tvOk: TextView get() = getRootView().findViewById(R.id.tvOk)
    protected val tvCancel: TextView get() = getRootView().findViewById(R.id.tvCancel)

    /** Shows the close button, which dismisses the dialog. */
    protected fun showClose() {
        ivClose.visibility = View.VISIBLE
        ivClose.setOnClickListener { dismiss() }
    }
}
