package com.pelvonor.chat.refactor.pub

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.pelvonor.chat.R
import java.lang.ref.WeakReference

/**
 * The one loading pop-up: setText and isColours set the next show, show puts it over an
 * activity and hide takes it away. Calls from other threads are posted to the main thread.
 */
object PopLoading {

    private var text: String? = null
    private var colours = false
    private var dialog: Dialog? = null
    private var owner: WeakReference<Activity>? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setText(text: String?): PopLoading {
        this.text = text
        return this
    }

    /** The colourful loading animation in place of the plain spinner. */
    fun isColours(colours: Boolean): PopLoading {
        this.colours = colours
        return this
    }

    /** Shows the pop-up over the activity, or updates it when it is already there. The text and style then return to their defaults. */
    fun show(activity: Activity?) {
        val showText = text
        val showColours = colours
        text = null
        colours = false
        onMain { showNow(activity, showText, showColours) }
    }

    fun hide() {
        onMain { dismiss() }
    }

    /** Hides the pop-up only if it is shown over this activity. */
    fun hide(activity: Activity?) {
        onMain { if (activity != null && owner?.get() === activity) dismiss() }
    }

    private fun showNow(activity: Activity?, showText: String?, showColours: Boolean) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        var current = dialog
        if (current == null || !current.isShowing || owner?.get() !== activity) {
            dismiss()
            current = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.pop_loading)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCanceledOnTouchOutside(false)
            }
            dialog = current
            owner = WeakReference(activity)
            current.show()
        }
        current.findViewById<TextView>(R.id.tvLoadingText).text =
            showText ?: activity.getString(R.string.data_loading)
        current.findViewById<ProgressBar>(R.id.pbLoading).visibility = if (showColours) View.GONE else View.VISIBLE
        current.findViewById<ImageView>(R.id.ivLoading).apply {
            visibility = if (showColours) View.VISIBLE else View.GONE
            if (showColours) setImageResource(R.drawable.webp_loading_colours)
        }
    }

    private fun dismiss() {
        val current = dialog
        val activity = owner?.get()
        dialog = null
        owner = null
        if (current != null && current.isShowing && activity != null && !activity.isDestroyed) {
            current.dismiss()
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
