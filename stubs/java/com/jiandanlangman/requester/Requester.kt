// Stand-in for the com.jiandanlangman.requester library (not served): form POSTs and GETs over the
// served OkHttp, the answer parsed with Gson into a ParsedData class and delivered on the main thread.
package com.jiandanlangman.requester

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object Requester {
    internal val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    internal val gson = Gson()
    internal val mainHandler = Handler(Looper.getMainLooper())
    private val calls = mutableMapOf<Any, MutableList<Request>>()

    /** Turns a request path into the URL it goes to; asked again at every request. */
    @Volatile
    internal var routing: (String) -> String = { it }

    @JvmStatic
    fun setDefaultRouting(routing: (String) -> String) {
        this.routing = routing
    }

    @JvmStatic
    fun post(path: String, tag: Any?): Request = Request("POST", path, tag)

    @JvmStatic
    fun get(path: String, tag: Any?): Request = Request("GET", path, tag)

    /** Drops every unfinished request made with this tag: its callback never runs. */
    @JvmStatic
    fun cancelAll(tag: Any) {
        val cancelled = synchronized(calls) { calls.remove(tag) } ?: return
        cancelled.forEach { it.cancel() }
    }

    internal fun track(tag: Any?, request: Request) {
        if (tag != null) synchronized(calls) { calls.getOrPut(tag) { mutableListOf() }.add(request) }
    }

    internal fun untrack(tag: Any?, request: Request) {
        if (tag != null) synchronized(calls) {
            calls[tag]?.let { it.remove(request); if (it.isEmpty()) calls.remove(tag) }
        }
    }
}

/** A POST owned by [owner] (an activity, fragment or dialog): [Requester.cancelAll] with it drops it. */
fun post(owner: Any, path: String): Request = Requester.post(path, owner)

fun post(path: String): Request = Requester.post(path, null)

class Request internal constructor(private val method: String, private val path: String, private val tag: Any?) {
    private val params = linkedMapOf<String, String>()
    @Volatile
    private var cancelled = false
    private var call: Call? = null

    /** Adds a form field (GET: a query parameter); a null value is left out. */
    fun addParam(key: String, value: Any?): Request {
        if (value != null) params[key] = value.toString()
        return this
    }

    fun start() = send(BaseParsedData::class.java, null)

    fun start(listener: (Response<BaseParsedData>) -> Unit) = send(BaseParsedData::class.java, listener)

    fun <T : ParsedData> start(clazz: Class<T>, listener: (Response<T>) -> Unit) = send(clazz, listener)

    @JvmName("startParsed")
    inline fun <reified T : ParsedData> start(noinline listener: (Response<T>) -> Unit) = start(T::class.java, listener)

    internal fun cancel() {
        cancelled = true
        call?.cancel()
    }

    private fun <T : ParsedData> send(clazz: Class<T>, listener: ((Response<T>) -> Unit)?) {
        val url = HttpUrl.parse(Requester.routing(path))
        if (url == null) {
            deliver(listener, Response<T>("", ErrorCode.NETWORK_ERROR, null))
            return
        }
        val builder = okhttp3.Request.Builder()
        if (method == "GET") {
            builder.url(url.newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v) } }.build())
        } else {
            builder.url(url).post(FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build())
        }
        Requester.track(tag, this)
        call = Requester.client.newCall(builder.build()).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver(listener, Response<T>("", ErrorCode.NETWORK_ERROR, null))
                }

                override fun onResponse(call: Call, response: okhttp3.Response) {
                    val body = response.use { r -> r.body()?.string() ?: "" }
                    deliver(listener, parse(response.code(), body, clazz))
                }
            })
        }
    }

    private fun <T : ParsedData> parse(code: Int, body: String, clazz: Class<T>): Response<T> {
        if (code != 200) return Response(body, ErrorCode.HTTP_ERROR, null)
        return try {
            val parsed = Requester.gson.fromJson(body, clazz) ?: return Response(body, ErrorCode.PARSE_ERROR, null)
            val status = JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject?.get("status")
            val ok = status == null || !status.isJsonPrimitive || status.asString == "ok"
            Response(body, if (ok) ErrorCode.NO_ERROR else ErrorCode.STATUS_ERROR, parsed)
        } catch (e: RuntimeException) {
            Response(body, ErrorCode.PARSE_ERROR, null)
        }
    }

    private fun <T> deliver(listener: ((Response<T>) -> Unit)?, response: Response<T>) {
        Requester.mainHandler.post {
            Requester.untrack(tag, this)
            if (!cancelled) listener?.invoke(response)
        }
    }
}
