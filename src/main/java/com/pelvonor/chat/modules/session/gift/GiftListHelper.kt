/*
 * Fetches a gift list from the server as JSON text and keeps each answer in memory, so a later
 * request with the same type, creation context and room is answered from the map. The three public
 * methods differ only in the type string they hand to load. load builds the cache key, answers
 * from the map when it can, and otherwise asks the Retrofit service; a reply that carries data is
 * stored before the callback gets it.
 */
package com.pelvonor.chat.modules.session.gift

import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.NetSubscriber
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 礼物列表：type "" 为普通礼物，"1" 为私聊礼物，"5" 为座驾礼物。返回 {"gift_list": [...]} 的 JSON 文本，
 * 同一列表只请求一次。
 */
object GiftListHelper {
    interface GiftApiService {
        @GET("gift/list")
        fun giftList(
            @Query("type") type: String,
            @Query("created_in") createdIn: String,
            @Query("roomid") roomId: String
        ): Observable<BaseResponse<String>>
    }

    private val cache = HashMap<String, String>()

    fun getGiftListString(createdIn: String, roomId: String, callback: (String) -> Unit) {
        load("", createdIn, roomId, callback)
    }

    fun getChatGiftListString(createdIn: String, roomId: String, callback: (String) -> Unit) {
        load("1", createdIn, roomId, callback)
    }

    fun getLimoGiftListString(createdIn: String, roomId: String, callback: (String) -> Unit) {
        load("5", createdIn, roomId, callback)
    }

    private fun load(type: String, createdIn: String, roomId: String, callback: (String) -> Unit) {
        // The key joins all three arguments, so type "1", createdIn "a" and roomId "9" give
        // "1|a|9", and each room gets its own entry.
        val key = "$type|$createdIn|$roomId"
        // On a hit the callback runs at once, before load returns; on a miss it runs later, when
        // the reply arrives.
        cache[key]?.let { return callback(it) }
        // If no service is available, load returns and the callback is not called.
        val observable = RetrofitManager.getService(GiftApiService::class.java)?.giftList(type, createdIn, roomId) ?: return
        RetrofitManager.performRequest(observable, object : NetSubscriber<BaseResponse<String>>() {
            override fun onNextEvent(response: BaseResponse<String>) {
                // A reply without data is neither cached nor passed on, so this request never
                // calls back and the next call asks the server again.
                val data = response.data ?: return
                cache[key] = data
                callback(data)
            }
        }, true, null, Lifecycle.Event.ON_DESTROY)
    }
}
