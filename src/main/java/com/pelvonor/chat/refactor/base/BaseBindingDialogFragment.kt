package com.pelvonor.chat.refactor.base

import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding

/**
 * A dialog whose content is the binding VB named by the subclass
 * (`: BaseBindingDialogFragment<XBinding>()`), inflated here when the dialog is created and ready
 * in initView.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : BaseDialogFragment() {
    lateinit var binding: VB
        private set

    override fun getRootView(): View {
        binding = inflateBinding(BaseBindingDialogFragment::class.java, LayoutInflater.from(requireContext()), null)
        return binding.root
    }
}
