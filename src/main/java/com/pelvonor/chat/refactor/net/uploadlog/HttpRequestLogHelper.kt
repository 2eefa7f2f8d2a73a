package com.pelvonor.chat.refactor.net.uploadlog

/** The log of HTTP requests: start time, URL (with the POST params), duration, and answer or error. */
object HttpRequestLogHelper {
    @JvmStatic
    fun onResponse(startMs: Long, url: String, durationMs: Long, response: String) =
        appendLog("http", 0, "start=$startMs ${durationMs}ms $url\n<= $response")

    @JvmStatic
    fun onError(startMs: Long, url: String, durationMs: Long, e: Throwable) =
        appendLog("http", 1, "start=$startMs ${durationMs}ms $url\n!! ${e.javaClass.simpleName}: ${e.message}")
}
