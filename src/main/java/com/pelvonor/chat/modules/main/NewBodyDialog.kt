/*
 * Welcome pop-up with its own view binding. show sets data and onDismiss on a new instance before
 * showing it. initView joins title and text with a newline, skipping either one when null. It
 * replaces the button label only when button is set, and routes a non-empty action before
 * dismissing. The dismiss listener passes every close to onDismiss.
 */
package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelvonor.chat.base.router.NAURLRouter
import com.pelvonor.chat.databinding.DialogNewBoyBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.model.PopListData

/**
 * The new user's welcome pop-up (pop/list "FirstRegister"): its title and text, a button that
 * routes the item's action. The caller is told when it closes.
 */
class NewBodyDialog : BaseDialogFragment() {

    companion object {
        fun show(manager: FragmentManager, data: PopListData.Data, onDismiss: () -> Unit) {
            NewBodyDialog().apply {
                this.data = data
                this.onDismiss = onDismiss
            }.show(manager, "NewBodyDialog")
        }
    }

    private var data: PopListData.Data? = null
    private var onDismiss: (() -> Unit)? = null
    private var binding: DialogNewBoyBinding? = null

    /**
     * Inflates once and keeps the binding, so initView's later read of binding finds the same
     * views that getRootView returned.
     */
    override fun getRootView(): View =
        (binding ?: DialogNewBoyBinding.inflate(LayoutInflater.from(requireContext())).also { binding = it }).root

    override fun initView() {
        val binding = binding ?: return
        binding.newBodyTips.text = listOfNotNull(data?.title, data?.text).joinToString("\n")
        data?.button?.let { binding.tvBtnOk.text = it }
        binding.close.setOnClickListener { dismiss() }
        binding.tvBtnOk.setOnClickListener {
            val action = data?.action?.action
            if (!action.isNullOrEmpty()) NAURLRouter.routeUrl(requireContext(), action)
            dismiss()
        }
        setOnDismissListener(DialogInterface.OnDismissListener { onDismiss?.invoke() })
    }
}
