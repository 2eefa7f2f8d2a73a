package com.pelvonor.chat.refactor.util

import android.net.Uri
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads a URL into a folder, under the last segment of its path. The file is written under a
 * temporary name and renamed when complete, so a half-written file never has the final name.
 * The callback runs on the main thread with the status, the bytes so far, the total bytes (-1
 * when unknown) and, on success, the file.
 */
object DownloadManager {

    enum class DownloadStatus { DOWNLOADING, SUCCESS, FAILED }

    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun download(url: String, dir: File, callback: (DownloadStatus, Long, Long, File?) -> Unit) {
        val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotEmpty() } ?: url.hashCode().toString()
        val target = File(dir, name)
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            post { callback(DownloadStatus.FAILED, 0, -1, null) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("DownloadManager", "download $url failed: ${e.message}")
                post { callback(DownloadStatus.FAILED, 0, -1, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()
                    if (!it.isSuccessful || body == null) {
                        post { callback(DownloadStatus.FAILED, 0, -1, null) }
                        return
                    }
                    val total = body.contentLength()
                    val temp = File(dir, "$name.download")
                    try {
                        if (!dir.exists()) dir.mkdirs()
                        var done = 0L
                        var lastReported = 0L
                        body.byteStream().use { input ->
                            temp.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    if (done - lastReported >= 64 * 1024) {
                                        lastReported = done
                                        val soFar = done
                                        post { callback(DownloadStatus.DOWNLOADING, soFar, total, null) }
                                    }
                                }
                            }
                        }
                        if (target.exists()) target.delete()
                        if (!temp.renameTo(target)) throw IOException("cannot rename to $target")
                        val size = done
                        post { callback(DownloadStatus.SUCCESS, size, total, target) }
                    } catch (e: IOException) {
                        temp.delete()
                        Log.e("DownloadManager", "download $url failed: ${e.message}")
                        post { callback(DownloadStatus.FAILED, 0, total, null) }
                    }
                }
            }
        })
    }

    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
