/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each mapping a relative path plus a
 * body map or query parameters to a typed response. Most calls return an RxJava `Observable` that
 * emits one parsed `BaseResponse`. A few are `suspend` functions that return the response directly
 * to a coroutine caller. Several methods share the "user/info" path and differ only in the
 * parameters sent and the type the response is parsed into. Some default body maps carry an
 * "infos" value, such as "near_count" or "index_voice_room_list".
 */
package com.pelvonor.chat.http

import com.pelvonor.chat.model.BannerListBean
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.model.TokenModel
import com.pelvonor.chat.model.User
import com.pelvonor.chat.model.VideoList
import com.pelvonor.chat.modules.index.IndexLiveList
import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData
import com.pelvonor.chat.modules.index.model.BroadcastMode
import com.pelvonor.chat.modules.index.model.NearListModel
import com.pelvonor.chat.modules.me.editprofile.TagListBean
import com.pelvonor.chat.modules.me.fragment.RechargeCoinsFragment
import com.pelvonor.chat.modules.news.CloseFriendData
import com.pelvonor.chat.refactor.troll.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime, and each method's annotation decides the HTTP
 * verb and the path relative to the configured base URL.
 */
interface BaituApiService {
    //上传用户信息
    @POST("user/set")
    fun setUserInfo(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    //更换头像
    @POST("avatar/set")
    fun setAvatars(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    //获取用户信息
    @POST("user/info")
    fun getUserInfo(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<User>>

    /**
     * Sends a GET where only `uid` must be given; `infos` and `type` default to "is_fav" and
     * "homepage".
     */
    @GET("user/info")
    fun getUserInfoFav(@Query("infos") infos:String="is_fav",@Query("type")
    type:String="homepage",@Query("uid")uid:String):Observable<BaseResponse<User>>

    //获取用户信息
    @POST("user/info")
    fun getUserInfoGetString(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    //闲聊
    @POST("chat/send")
    fun sendUserMessage(
        @Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()
    ): Observable<BaseResponse<String>>

    /**
     * Posts to the same path as `getUserInfo`, but Retrofit parses `data` as `FavListBean`,
     * because the declared return type chooses the conversion target.
     */
    @POST(value = "user/info")
    fun getFavInfo(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()):Observable<BaseResponse<RechargeCoinsFragment.FavListModel.FavListBean >>


    /**
     * Shares the "user/info" path again and keeps the payload as a raw string for the caller to
     * interpret.
     */
    @POST(value = "user/info")
    fun getFreeState(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()):Observable<BaseResponse<String>>

    //获取动态详情
    @POST(value = "dynamic/view")
    fun getDynamicDetail(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<Dynamic>>

    /**
     * Sends whatever body map the caller builds; an empty map is sent when none is given.
     */
    @POST(value = "chat/auto-accost")
    fun autoAccost(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    //首页列表
    @POST("{path}")
    suspend fun getNewIndexNearByListData(@Path("path", encoded = true) path: String, @Body map: MutableMap<String, @JvmSuppressWildcards Any?>): BaseResponse<List<NearListModel.NearBean>>
    //首页列表
    @POST("user/info")
    suspend fun getIndexNearByListData(@Body map: MutableMap<String, @JvmSuppressWildcards Any?>): BaseResponse<NearListModel>
    //获取首页数量
    @POST("user/info")
    fun getNearCount(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf("infos" to "near_count")): Observable<BaseResponse<String>>

    //获取视频数据
    @POST("user/info")
    fun getUserInfoVideoList(@Query("infos") infos:String="video_list",@Query("page")page:Int,@Query("uid")uid:String):Observable<BaseResponse<VideoList>>

    /**
     * Takes no parameters, so the request carries only what the client adds globally.
     */
    @GET("user/claim")
    fun getSampleMakeFriend():Observable<BaseResponse<String>>

    /**
     * Its result is not wrapped in `BaseResponse`, so the caller receives the response body as a
     * plain string.
     */
    @POST("room/join-dating-rand")
    fun joinDatingRand():Observable<String>

    /**
     * A POST without a body: both values travel as query parameters, and `pic_id` has a fixed
     * default.
     */
    @POST("user/login-page")
    fun loginPage(@Query("pic_id")picId:String="20",@Query("action")action:String):Observable<BaseResponse<String>>

    /**
     * Retrofit leaves out a null query value, so `created_from` is only sent when the caller
     * supplies it.
     */
    @GET("user-msg/list")
    fun getGreeting(@Query("type")type:String,
                    @Query("created_from")created_from:String?=null
                    ):Observable<BaseResponse<String>>

    /**
     * The token response is parsed into `TokenModel` inside the usual wrapper.
     */
    @GET("auth/real-person-auth-token")
    fun getUserAuthToken():Observable<BaseResponse<TokenModel>>


        /**
         * All three values are required query parameters, so `content` is URL-encoded into the
         * request line.
         */
        @GET("user-msg/del")
    fun deleteGreeting(@Query("id")id:String,
                       @Query("type")type:String,
                       @Query("content")content:String
    ):Observable<BaseResponse<String>>

    //更新个人资料
    @POST("user/update")
    fun updateUserInfo(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    //标签类目
    @POST("tag/category-tags")
    fun getTagList(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()):Observable<BaseResponse<TagListBean>>

    //保存用户选择的标签信息
    @POST("tag/set")
    fun setUserTag(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()):Observable<BaseResponse<String>>


    /**
     * Text greetings use a GET with query parameters on "user-msg/create", while the sound and
     * picture variants POST a body map to the same path.
     */
    @GET("user-msg/create")
    fun addTextGreeting(@Query("type")type:String,
                        @Query("content")content:String):Observable<BaseResponse<String>>
    @POST("user-msg/create")
    fun addSoundGreeting(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()):Observable<BaseResponse<String>>

    /**
     * Same path and body shape as `addSoundGreeting`; the caller's map sets what is created.
     */
    @POST("user-msg/create")
    fun addPictureGreeting(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()):Observable<BaseResponse<String>>

    /**
     * Requests friends one page at a time, with the page number sent as a query parameter.
     */
    @GET("user/get-friend-list")
    fun getCloseFriendList(@Query("page") page:Int): Observable<BaseResponse<CloseFriendData>>

    //搭讪接口
    @POST("chat/accost")
    fun chatAccost(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<String>>

    /**
     * As a `suspend` function returning the body type, a failed request throws in the calling
     * coroutine instead of being emitted as an error event.
     */
    @GET("make-friend/broadcast-list")
    suspend fun broadcastList(): BaseResponse<List<BroadcastMode>>

    //发布消息
    @POST("make-friend/broadcast-add")
    fun pubBroadcast(@Body map: MutableMap<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<String>>

    //新闻
    @POST("live/broadcast-list")
    fun getIndexNewsList():Observable<BaseResponse<IndexLiveNews>>
    //获取首页直播
    @POST("live/list")
    fun getIndexLiveByListData(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf()): Observable<BaseResponse<IndexLiveList>>

    //获取轮播图pic
    @POST("system/banner")
    fun getIndexLiveBannerListData(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf("code" to "new_live_banner")): Observable<BaseResponse<BannerListBean>>

    //获取语音房封面
    @POST("user/info")
    fun getIndexLiveVoiceCover(@Body map: MutableMap<String, @JvmSuppressWildcards Any?> = mutableMapOf("infos" to "index_voice_room_list")): Observable<BaseResponse<IndexVoiceRoomData>>

}
