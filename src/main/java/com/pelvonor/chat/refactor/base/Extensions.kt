package com.pelvonor.chat.refactor.base

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.util.ScreenUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** `view onClick { }`: runs the block on each click of the view. */
infix fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/**
 * Frameless dialog window, 90% of the screen wide, dimmed behind; centred with the universal
 * animation, or at the bottom with the bottom-sheet animation.
 */
fun Dialog.setWindowAttributes(type: DialogStyle) {
    window?.run {
        setBackgroundDrawable(ColorDrawable(0))
        decorView.setPadding(0, 0, 0, 0)
        val layoutParams = attributes
        layoutParams.width = (ScreenUtil.getScreenWidth() * 0.9).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes = layoutParams
        when (type) {
            DialogStyle.STYLE_NORMAL_DIALOG -> {
                setGravity(Gravity.CENTER)
                setWindowAnimations(R.style.UniversalDialogAnimationStyle)
            }
            DialogStyle.STYLE_BOTTOM_DIALOG -> {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                setWindowAnimations(R.style.BSheetDialog)
            }
        }
        setDimAmount(0.4f)
    }
}

/** Runs the block on the main thread from a coroutine and returns its result. */
suspend fun <T> withMainDispatcher(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main, block)

/** Starts the block on the main thread; it is cancelled when the owner is destroyed. */
fun LifecycleOwner.launchWithMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main, block = block)
