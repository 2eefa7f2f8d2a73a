package com.pelvonor.chat.common

import android.content.Context
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.net.Apis

/**
 * The app's web pages, opened in H5Activity. Documents (agreements, help) are on the asset host;
 * pages about the user's account are on the API host under h5/.
 */
object H5 {

    fun agreement() = open(Apis.getAssetsFullUrl("/h5/agreement.html"))

    fun agreementPrivacy() = open(Apis.getAssetsFullUrl("/h5/privacy.html"))

    fun help() = open(Apis.getAssetsFullUrl("/h5/help.html"))

    /** The coin details; type picks the account: "coins", "score" or "sys_money". */
    @JvmOverloads
    fun goldDetails(type: String = "coins") = open(Apis.getApiFullUrl("h5/gold-details?type=$type"))

    fun task() = open(Apis.getApiFullUrl("h5/task"))

    fun rechargeTask() = open(Apis.getApiFullUrl("h5/recharge-task"))

    fun vip() = open(Apis.getApiFullUrl("h5/vip"))

    fun car() = open(Apis.getApiFullUrl("h5/car"))

    fun withDraw() = open(Apis.getApiFullUrl("h5/withdraw"))

    fun inviteFriend() = open(Apis.getApiFullUrl("h5/invite"))

    /** The store; type opens one of its tabs, "" its first. */
    @JvmOverloads
    fun store(type: String = "") = open(Apis.getApiFullUrl(if (type.isEmpty()) "h5/store" else "h5/store?type=$type"))

    /** The feedback form; query is added to its URL as it is ("type=report&report_uid=1"). */
    fun feedback(query: String) = open(Apis.getApiFullUrl("h5/feedback?$query"))

    /** Any link: a full URL as it is, a path on the asset host. */
    fun url(link: String?) {
        if (link.isNullOrBlank()) return
        open(if (link.contains("://")) link else Apis.getAssetsFullUrl(if (link.startsWith("/")) link else "/$link"))
    }

    private fun open(url: String) {
        val context: Context = ActivityList.getTopActivity() ?: MyApplication.getInstance()
        H5Activity.start(context, url)
    }
}
