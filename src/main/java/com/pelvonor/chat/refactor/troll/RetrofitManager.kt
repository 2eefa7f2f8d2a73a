/*
 * Builds the app's shared OkHttp client and Retrofit instance, caches service proxies, and runs Rx
 * requests that deliver on the main thread and can be disposed with a lifecycle. Each request
 * passes first through hostAndSession, which moves its URL onto the current API host and adds the
 * session token, and then through OkMonitorInterceptor. The custom Gson lets String fields take
 * object or array JSON. Callers get a service from getService and start calls with performRequest
 * or its Observable extensions.
 */
package com.pelvonor.chat.refactor.troll

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.intercepter.OkMonitorInterceptor
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.utils.ApiUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit over OkHttp. Requests are built against a placeholder base and moved onto [Apis.apiHost]
 * when they are sent, so a host set later still applies; while logged in each carries the session
 * token in the "token" header.
 */
class RetrofitManager {

    companion object {
        /**
         * This only has to be a valid base for Retrofit, because the interceptor replaces the
         * scheme, host and leading path of every request.
         */
        private const val PLACEHOLDER_BASE = "http://localhost/"

        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Results are posted to the main looper, so they arrive in a later message even when
         * emitted on the main thread.
         */
        private val mainScheduler: Scheduler = Schedulers.from { mainHandler.post(it) }

        /** A String field takes an object or array as its JSON text (BaseResponse<String>.data). */
        private val lenientString = object : TypeAdapter<String>() {
            override fun write(out: JsonWriter, value: String?) {
                out.value(value)
            }

            // For example, data {"token":"x"} is read as the string {"token":"x"}. Numbers and
            // strings come back as their text, and booleans as "true" or "false".
            override fun read(reader: JsonReader): String? = when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }
                JsonToken.BEGIN_OBJECT, JsonToken.BEGIN_ARRAY -> JsonParser.parseReader(reader).toString()
                JsonToken.BOOLEAN -> reader.nextBoolean().toString()
                else -> reader.nextString()
            }
        }

        val gson: Gson = GsonBuilder().registerTypeAdapter(String::class.java, lenientString).create()

        private val hostAndSession = Interceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
            val host = Apis.apiHost
            HttpUrl.parse(if (host.endsWith("/")) host else "$host/")?.let { base ->
                val url = request.url()
                builder.url(
                    base.newBuilder()
                        .addEncodedPathSegments(url.encodedPath().removePrefix("/"))
                        .encodedQuery(url.encodedQuery())
                        .build()
                )
            }
            val token = ApiUtils.getSessionToken()
            // The header is added only when the session token is non-empty, so logged-out requests
            // go without it.
            if (token.isNotEmpty()) builder.header("token", token)
            chain.proceed(builder.build())
        }

        /** The client of every Retrofit call and of file uploads. */
        val httpClient: OkHttpClient by lazy {
            // Interceptors run in the order added, so the monitor sees the rewritten URL and the
            // token header.
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(hostAndSession)
                .addInterceptor(OkMonitorInterceptor())
                .build()
        }

        private val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
        }

        /**
         * Holds one proxy per service interface, created on the first request and shared after
         * that.
         */
        private val services = ConcurrentHashMap<Class<*>, Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T> getService(service: Class<T>): T? =
            services.getOrPut(service) { retrofit.create(service) as Any } as T

        /**
         * Subscribes on an IO thread and hands results to [subscriber] on the main thread. With
         * [isShowToast], a server error is also shown through [ServiceErrorController]. When
         * [lifecycle] is given the subscription is disposed once it reaches [event].
         */
        fun <T : Any> performRequest(
            observable: Observable<T>,
            subscriber: NetSubscriber<T>,
            isShowToast: Boolean = true,
            lifecycle: LifecycleOwner? = null,
            event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
        ) {
            // The toast flag is set on the subscriber before subscribing, so it is in place for
            // the first error.
            subscriber.isShowToast = isShowToast
            // The lifecycle binding is made before subscribing. The observer disposes the
            // subscriber itself.
            lifecycle?.let { bindLifecycle(it, event, subscriber) }
            observable.subscribeOn(Schedulers.io()).observeOn(mainScheduler).subscribe(subscriber)
        }

        /**
         * This JVM name keeps the extension from clashing with the static performRequest, which
         * compiles to the same parameter list.
         */
        @JvmName("performRequestOn")
        fun <T : Any> Observable<T>.performRequest(
            disposable: NetSubscriber<T>,
            isShowToast: Boolean = true,
            remainCallBack: LifecycleOwner? = null,
            detachLifeStage: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
        ) = performRequest(this, disposable, isShowToast, remainCallBack, detachLifeStage)

        @JvmName("performRequestUntil")
        fun <T : Any> Observable<T>.performRequest(disposable: NetSubscriber<T>, isShowToast: Boolean, event: Lifecycle.Event) =
            performRequest(this, disposable, isShowToast, null, event)

        private fun bindLifecycle(owner: LifecycleOwner, event: Lifecycle.Event, disposable: Disposable) {
            // Lifecycle observers have to be added on the main thread, so the registration is
            // posted there when called from elsewhere.
            val bind = Runnable {
                owner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
                        // Disposes at the chosen event or at ON_DESTROY, whichever comes first,
                        // then removes itself so it acts once.
                        if (e == event || e == Lifecycle.Event.ON_DESTROY) {
                            disposable.dispose()
                            source.lifecycle.removeObserver(this)
                        }
                    }
                })
            }
            if (Looper.myLooper() == Looper.getMainLooper()) bind.run() else mainHandler.post(bind)
        }
    }
}
