/*
 * Base for dialog fragments: subclasses supply the content view and its setup, and open hooks tune
 * size, animation, dim level, gravity, outside-touch cancel and back-key handling. onCreateDialog
 * builds the Dialog, attaches getRootView() and only then calls initView(), so the views exist
 * before setup; onStart later applies the window attributes. A listener from setOnDismissListener
 * runs inside the dialog's own dismiss. show() will not add a second fragment under a tag that is
 * already added.
 */
package com.pelvonor.chat.refactor.base

import android.app.Dialog
import android.content.DialogInterface.OnDismissListener
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.pelvonor.chat.refactor.R

abstract class BaseDialogFragment : DialogFragment() {
    private var onDismissListener: OnDismissListener? = null

    open fun onKeyBack() {
        dismiss()
    }

    open fun touchOutCancel(): Boolean = false

    open fun setHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun setWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getAnimationStyle(): Int = R.style.UniversalDialogAnimationStyle

    open fun getBackgroundTransparency(): Float = 0.4F

    open fun isBottomShow(): Boolean = false

    abstract fun getRootView(): View

    abstract fun initView()

    private var isTopShow: Boolean = false

    open fun setIsTopShow(show: Boolean) {
        isTopShow = show
    }

    open fun isTopShow(): Boolean {
        return isTopShow
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.attributes.windowAnimations = getAnimationStyle()
            it.attributes.width = setWidth()
            it.attributes.height = setHeight()
            // A ColorDrawable with no color is transparent, so only the content view and the dim
            // behind it are visible.
            it.setBackgroundDrawable(ColorDrawable())
            if (isBottomShow()) {
                it.setGravity(Gravity.BOTTOM)
            }
            // This is checked after the bottom case, so when both hooks return true, top gravity
            // wins.
            if (isTopShow()) {
                it.setGravity(Gravity.TOP)
            }
            it.setDimAmount(getBackgroundTransparency())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            // The listener runs before super.dismiss(), and an exception from either call is
            // printed and swallowed.
            override fun dismiss() {
                try {
                    onDismissListener?.onDismiss(this@BaseDialogFragment.dialog)
                    super.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        dialog.setCanceledOnTouchOutside(touchOutCancel())
        dialog.setContentView(getRootView())
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onKeyBack()
                // Returning true consumes the back key so the default cancel does not also run;
                // onKeyBack decides what happens and dismisses by default.
                return@setOnKeyListener true
            }
            false
        }
        initView()
        return dialog
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns early when a fragment with this tag is already added, so repeated calls do not
        // stack duplicate dialogs.
        if (manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag)!!.isAdded) {
            return
        }
        if (!manager.isDestroyed()) {
            try {
                // Adds the fragment synchronously and tolerates an already saved state instead of
                // throwing; any other exception is printed.
                manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    interface IDialogCancelable {
        /**
         * 判断是否可以触摸取消dialog
         */
        fun isTouchCancelable(): Boolean {
            return true
        }

        /**
         * dialog取消后的处理
         */
        fun onDialogDismiss()
    }
}
