// Stand-in for the MQTT push service (not rebuilt): one background thread that, while a user is logged
// in, long-polls the local server's push/poll for the telegrams queued for that user, and hands those of
// the user's own topic ("user/<uid>") and of the subscribed topics to MsgCenter.onMessageArrived.
package com.pelvonor.chat.refactor.net.msgservice

import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.utils.ApiUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object PushChannel {
    private var started = false
    private val client = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()

    @Synchronized
    fun start() {
        if (started) return
        started = true
        Thread({ while (true) pollOnce() }, "push-channel").apply { isDaemon = true }.start()
    }

    private fun pollOnce() {
        val list = try {
            if (ApiUtils.getSessionToken().isEmpty() || Apis.apiHost.isEmpty()) null
            else client.newCall(Request.Builder().url(ApiUtils.getApiMiddle("push/poll", "")).build()).execute()
                .use { JSONObject(it.body()?.string() ?: "").optJSONObject("data")?.optJSONArray("list") }
        } catch (e: Throwable) {
            null
        }
        if (list == null) {
            Thread.sleep(200)
            return
        }
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            val topic = item.optString("topic")
            if (topic.startsWith("user/") || topic in MsgCenter.subscribedTopics) {
                MsgCenter.onMessageArrived(topic, item.optString("telegram"))
            }
        }
    }
}
