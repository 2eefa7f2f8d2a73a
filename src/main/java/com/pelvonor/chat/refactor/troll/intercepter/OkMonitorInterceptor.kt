/*
 * OkHttp interceptor that times each call, reads the whole response body into memory, and logs the
 * outcome through HttpRequestLogHelper. Network failures are logged asynchronously and rethrown. A
 * non-200 HTTP status raises BlockedServerException, and a JSON envelope that ResponseUtil flags
 * raises ApiException. Only responses that pass both checks are returned, rebuilt with a fresh
 * body because the original stream was consumed.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.google.gson.JsonElement
import com.pelvonor.chat.refactor.net.uploadlog.HttpRequestLogHelper
import com.pelvonor.chat.refactor.troll.DtMonitorUtil
import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.troll.exception.BlockedServerException
import com.pelvonor.chat.refactor.troll.util.ResponseUtil
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class OkMonitorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = MonitorHandle(chain)


    fun MonitorHandle(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url: HttpUrl = originalRequest.url()
        val baseUrl = url.host() + url.encodedPath()
        val body = originalRequest.body()
        val startOfferMsTime = System.currentTimeMillis()
        // Wall-clock time gives the log timestamp, while nanoTime measures the elapsed duration
        // and is unaffected by clock changes.
        val startOfferNsTime = System.nanoTime()
        val response = try {
            chain.proceed(originalRequest)
        } catch (e: Exception) {
            // Logging is posted to AsyncTaskUtil instead of running inline. The original exception
            // is then rethrown so the caller still sees the failure.
            AsyncTaskUtil.executeMainIntensiveTask {
                HttpRequestLogHelper.onError(
                    startOfferMsTime,
                    url.host() + url.encodedPath(),
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startOfferNsTime),
                    e
                )
            }
            throw e
        }
        val ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startOfferNsTime)
        val statusCode = response.code()
        val problem =
            statusCode != 200
        val responseBody = response.body()
        // bytes() consumes the body stream, so the response must be rebuilt from these bytes
        // before it is returned.
        val bytes = responseBody?.bytes()
        val responseStr = if (bytes != null) {
            val mediaType: MediaType? = responseBody!!.contentType()
            // UTF-8 applies when there is no media type or it names no charset. Content-Encoding
            // is passed along so the helper sees how the body was encoded.
            DtMonitorUtil.getBodyStr(bytes, mediaType?.charset(Charset.forName("UTF-8")), response.header(
                "Content-Encoding"
            ))
        } else null
        // The request body is copied into a Buffer and decoded as text only when it has a content
        // type. A read error yields null.
        val requestBody = body?.let {
            val requestBuffer = Buffer()
            it.writeTo(requestBuffer)
            it.contentType()
                ?.charset(Charset.forName("UTF-8"))?.let {
                    try {
                        requestBuffer.readString(it)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
        }
        val jsonValue: JsonElement? = DtMonitorUtil.parseJson(responseStr)
        // The status check runs before the JSON check, so a non-200 reply is reported as a server
        // error even if its body holds an API error.
        if (problem) {
            val e = BlockedServerException("Server error:$statusCode")
            //自动上传日志
            HttpRequestLogHelper.onError(startOfferMsTime, "$url \nPOST params:: $requestBody", ms, e)
            throw e
        }
        HttpRequestLogHelper.onResponse(startOfferMsTime, "$url \nPOST params: $requestBody", ms, responseStr ?: "")

        var errorMsg: String = ""
        // For a flagged envelope, a missing or non-primitive err_msg or err_code becomes an empty
        // string in the ApiException.
        if (ResponseUtil.shouldBlockResponse(jsonValue)) {
            if (jsonValue == null) {
                val e = ApiException("0", "Response Empty", responseStr)
                HttpRequestLogHelper.onError(startOfferMsTime, "$url \nPOST params:: $requestBody", ms, e)
                throw e
            } else {

                val errMsgValue =
                    jsonValue.asJsonObject.get("err_msg")
                errMsgValue?.let {
                    errorMsg = if (errMsgValue.isJsonPrimitive) {
                        errMsgValue.asString
                    } else ""
                }
                var errCode = ""
                jsonValue.asJsonObject.get("err_code")?.let {
                    errCode = if (it.isJsonPrimitive) {
                        it.asString
                    } else ""
                }


                val e = ApiException(errCode, errorMsg, responseStr)
                //自动上传日志
                HttpRequestLogHelper.onError(startOfferMsTime, "$url \nPOST params: $requestBody", ms, e)
                throw e
            }
        }
        // The new body reuses the original content type and the buffered bytes.
        return response.newBuilder()
            .body(ResponseBody.create(response.body()?.contentType(), bytes!!))
            .build()
    }
}
