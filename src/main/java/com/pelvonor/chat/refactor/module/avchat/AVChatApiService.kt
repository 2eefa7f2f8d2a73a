package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Call requests of [AVChatManager].
 */
interface AVChatApiService {
    /**
     * Checks and opens a call to to_uid (type "video" or "voice"). data: room_background,
     * coin_chat_id, chat_room_id; errors no_coin, no_auth, dating_voice_chat.
     */
    @POST(Apis.COIN_CHAT_TO)
    fun chatTo(@Body map: MutableMap<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<String>>
}
