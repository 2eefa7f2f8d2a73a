package com.pelvonor.chat.base.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.common.log.Log

/**
 * Opens what a server-sent action names. Web addresses (http, https) open in the app's web screen.
 * Any other link (scheme://host/path, or a bare action word) whose host/path names a main-screen
 * tab (msg_list, index_city, index_dynamic, index_live, index_me) opens that tab; otherwise it goes
 * to an activity of this app that declares the link, if one does.
 */
object NAURLRouter {

    private const val TAG = "NAURLRouter"
    private val mainTabs = setOf("msg_list", "index_city", "index_dynamic", "index_live", "index_me")

    fun routeUrl(context: Context, url: String?) {
        val link = url?.trim()
        if (link.isNullOrEmpty()) return
        val uri = Uri.parse(link)
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            H5.url(link)
            return
        }
        val action = if (scheme == null) link else ((uri.host ?: "") + (uri.path ?: "")).trim('/')
        if (action in mainTabs) {
            start(context, Intent(context, MainActivity::class.java).putExtra("tab", action))
            return
        }
        val view = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
        if (scheme != null && view.resolveActivity(context.packageManager) != null) {
            start(context, view)
        } else {
            Log.w(TAG, "no route for $link")
        }
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
