package com.pelvonor.chat.refactor.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.NetworkUtil

/**
 * A bar that says the network is unavailable. While attached it follows the connectivity
 * broadcasts: shown without a network, gone with one.
 */
class NoNetworkTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = update()
    }

    init {
        if (text.isNullOrEmpty()) setText(R.string.toast_no_network)
        gravity = Gravity.CENTER
        setTextColor(0xFFFF5A5A.toInt())
        setBackgroundColor(0xFFFFEDED.toInt())
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        visibility = GONE
    }

    @Suppress("DEPRECATION")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        update()
    }

    override fun onDetachedFromWindow() {
        context.unregisterReceiver(receiver)
        super.onDetachedFromWindow()
    }

    private fun update() {
        visibility = if (NetworkUtil.isNetAvailable(context)) GONE else VISIBLE
    }
}
