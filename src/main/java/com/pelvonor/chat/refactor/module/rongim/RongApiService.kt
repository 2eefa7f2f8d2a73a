/*
 * Declares the IM module's two Retrofit endpoints, each answering with the BaseResponse envelope
 * as an Observable. When built through RetrofitManager, the token object lands in the String data
 * as JSON text.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RongApiService {
    /**
     * 获取融云token，data 为 {"token": ...}
     */
    @GET("user/get-rong-token")
    fun rongyunToken(): Observable<BaseResponse<String>>

    /**
     * 获取用户昵称、头像
     */
    @GET("user/info")
    fun getUserInfo(@Query("uid") uid: String): Observable<BaseResponse<User>>
}
