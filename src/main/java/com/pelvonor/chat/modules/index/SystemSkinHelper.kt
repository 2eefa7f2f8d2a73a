package com.pelvonor.chat.modules.index

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

/**
 * Holds the system skin (system/skin): which home tabs, bars and entries the app shows. The skin is
 * fetched from the server the first time it is asked for and kept until cleared; every change
 * reaches the LiveData's observers.
 */
object SystemSkinHelper {

    interface SkinService {
        @GET("system/skin")
        fun getSystemSkin(): Observable<BaseResponse<SystemSkinModel>>
    }

    private val systemSkinLiveData = MutableLiveData<SystemSkinModel?>()
    private var loading = false
    private val callbacks = mutableListOf<() -> Unit>()

    /** The skin held now. When none is held yet, it is fetched and arrives through the LiveData. */
    val systemSkin: SystemSkinModel?
        get() {
            val skin = systemSkinLiveData.value
            if (skin == null) fetch(null)
            return skin
        }

    /** Observers get the skin once it is fetched, and each later one. */
    fun getSystemSkinModeLiveData(): LiveData<SystemSkinModel?> {
        if (systemSkinLiveData.value == null) fetch(null)
        return systemSkinLiveData
    }

    /** Fetches the skin again; callback runs once the request has ended, whatever its outcome. */
    fun getSystemSkinByServer(callback: () -> Unit) {
        fetch(callback)
    }

    fun clearSystemSkin() {
        setSkin(null)
    }

    private fun setSkin(skin: SystemSkinModel?) {
        if (Looper.myLooper() == Looper.getMainLooper()) systemSkinLiveData.value = skin
        else systemSkinLiveData.postValue(skin)
    }

    @Synchronized
    private fun fetch(callback: (() -> Unit)?) {
        callback?.let { callbacks.add(it) }
        if (loading) return
        val request = RetrofitManager.getService(SkinService::class.java)?.getSystemSkin() ?: return
        loading = true
        RetrofitManager.performRequest(request, object : NetSubscriber<BaseResponse<SystemSkinModel>>() {
            override fun onNextEvent(t: BaseResponse<SystemSkinModel>) {
                t.data?.let { setSkin(it) }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                finish()
            }

            override fun onCompleteEvent() {
                finish()
            }
        }, false)
    }

    private fun finish() {
        val done: List<() -> Unit>
        synchronized(this) {
            loading = false
            done = callbacks.toList()
            callbacks.clear()
        }
        done.forEach { it() }
    }
}
