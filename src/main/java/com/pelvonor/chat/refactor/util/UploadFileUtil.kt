package com.pelvonor.chat.refactor.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.DtMonitorUtil
import com.pelvonor.chat.refactor.troll.RetrofitManager
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Uploads local files to the server's upload/file (multipart, one "file" part each) and hands back the
 * name the server stored the first one under, or null when the upload failed.
 */
object UploadFileUtil {

    fun newUploadTask() = UploadTask()

    /** Copies a picked item into the cache dir (named prefix_time_itsName), for upload; null when it can't be read. */
    fun copyToCache(context: Context, uri: Uri, prefix: String): File? {
        val file = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/')}")
        return context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) }; file }
    }

    /** Picks one photo (AppHelper.pickPhotos) and uploads it; [done] gets the stored name, a failure shows a toast. */
    fun uploadPickedPhoto(activity: Activity, done: (String) -> Unit) {
        AppHelper.pickPhotos(activity, 1, false, false) { items ->
            val file = items.firstOrNull()?.let { copyToCache(activity, it, "photo") }
            if (file != null) newUploadTask().addFile(file.path).start { name -> if (name == null) ToastUtils.showToast(R.string.upload_failed) else done(name) }
        }
    }

    /** The stored names, in the order the files were added. */
    class UploadTaskResult(val data: List<String>)

    class UploadTask {
        private val files = mutableListOf<File>()

        fun addFile(path: String): UploadTask {
            files.add(File(path))
            return this
        }

        /** [callback] runs on the main thread. */
        fun start(callback: (String?) -> Unit) {
            val main = Handler(Looper.getMainLooper())
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                files.forEach { addFormDataPart("file", it.name, RequestBody.create(MediaType.parse("application/octet-stream"), it)) }
            }
            if (files.isEmpty() || files.any { !it.isFile }) {
                main.post { callback(null) }
                return
            }
            // The host is put in by RetrofitManager's client when the request is sent.
            val request = Request.Builder().url("http://localhost/" + Apis.UPLOAD_FILE).post(body.build()).build()
            RetrofitManager.httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { callback(null) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val names = response.use { it.body()?.string() }
                        ?.let { DtMonitorUtil.parseJson(it) }
                        ?.takeIf { it.isJsonObject }?.asJsonObject?.get("data")
                        ?.let { data ->
                            when {
                                data.isJsonArray -> data.asJsonArray.map { it.asString }
                                data.isJsonPrimitive -> listOf(data.asString)
                                else -> emptyList()
                            }
                        }.orEmpty()
                    val result = UploadTaskResult(names)
                    main.post { callback(result.data.firstOrNull()) }
                }
            })
        }
    }
}
