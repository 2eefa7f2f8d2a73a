/*
 * Keeps the API host and the asset host in one shared singleton and builds full URLs by putting a
 * relative path after the matching host. setHosts must run before getApiFullUrl or
 * getAssetsFullUrl is used, since both hosts start empty and an earlier call returns only the
 * path. Most constants are relative endpoint paths that getApiFullUrl can prefix. getApiUserInfo
 * packs several values into one pipe-separated string.
 */
package com.pelvonor.chat.refactor.net

object Apis {
    /**
     * Mutable state shared by every caller; stays empty until setHosts receives a non-empty value.
     */
    var apiHost: String = ""
    var assetHost: String = ""

    /**
     * Each host is replaced only when its argument is non-null and non-empty, so passing null or
     * "" keeps the previous value and the two hosts can be set independently.
     */
    fun setHosts(apiHost: String?, assetHost: String?) {
        if (!apiHost.isNullOrEmpty()) {
            Apis.apiHost = apiHost
        }
        if (!assetHost.isNullOrEmpty()) {
            Apis.assetHost = assetHost
        }
    }

    /**
     * Plain concatenation with no separator: host "H/" and path "a.png" give "H/a.png", so the
     * slash has to come from one side or the other.
     */
    fun getAssetsFullUrl(url: String): String {
        return assetHost + url
    }

    /**
     * Same concatenation against apiHost; for example, host "H/" with USER_INFO gives
     * "H/user/info".
     */
    fun getApiFullUrl(url: String): String {
        return apiHost + url
    }

    // Joins the values with "|"
    fun getApiUserInfo(vararg infos: String): String {
        // Appends each value followed by "|" and then drops the last character: ("12", "ab")
        // builds "12|ab|" and returns "12|ab". With no arguments the builder is empty, so
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        return StringBuilder("").apply {
            infos.forEach {
                append(it).append("|")
            }
        }.let { it.substring(0, it.length - 1) }
    }

    //首页
    const val LIVE_NEWS = "live/broadcast-list"
    const val MATCH_HISTORY = "dating/chat-log"
    const val CLEAR_MATCH_HISTORY = "dating/clear-chat-log"
    const val MAKE_FRIEND = "make-friend"
    const val RECOMMEND_DYNAMIC = "room/dating-user-list"
    const val SAMPLE_MAKE_FRIEND = "user/claim"
    const val TASK_LOG_CREATE = "task-log/create"
    const val CLIENT_COLLECT = "client/collect"
    const val BROADCAST_LIST = "make-friend/broadcast-list"//广播列表

    //广播发布页
    const val PUB_BROADCAST = "make-friend/broadcast-add"//发布通知

    //弹窗
    const val POP_LIST = "pop/list"
    const val POP_INDEX = "pop/index"
    const val POP_NOTIFY = "pop/notify"
    const val POP_CASH_BACK = "pop/mai-coin"
    const val POP_CHAT_CANCEL = "coin/pop-chat-cancel"

    //聊天贴
    const val CHAT_UNREAD = "chat/unread"
    const val CHAT_EXPRESSION = "chat/expression"

    //自动回复
    const val AUTO_REPLY_LIST = "user-msg/list"
    const val AUTO_REPLY_DELETE = "user-msg/del"
    const val AUTO_REPLY_CREATE = "user-msg/create"
    const val AUTO_REPLY_EDIT = "user-msg/edit"
    const val AUTO_REPLY_SET_AS_DEFAULT = "user-msg/set-default"
    const val SEND_GROUP_MSG = "user-msg/send-group-msg"//立即群发

    //日志分析菜单
    const val USER_FAV_CREATE = "user-fav/create"
    const val SEND_GIFT_SINGLE = "gift-log/create"
    const val COIN_TEXT = "chat/send"
    const val COIN_CHAT_TO = "coin/chat-to"
    const val COIN_CHAT_IN = "coin/chat-in"
    const val COIN_CHAT_CANCEL = "coin/chat-cancel"
    const val COIN_CHAT_REFUSE = "coin/chat-refuse"
    const val COIN_CHAT_START = "coin/chat-start"
    const val COIN_CHAT_END = "coin/chat-end"
    const val LIVE_LOG_DETAIL = "live-log/detail"
    const val LOG_ANALYSIS = "user/log-analysis"

    const val USER_VISIT = "user/visit"

    const val DOT_CREATE_FROM = "dot_create_from"

    const val UPLOAD_DEVICE_INFO = "user/set-device-info"

    //真人认证
    const val USER_AUTH_TOKEN = "auth/real-person-auth-token"

    const val AUTO_ACCOST = "chat/auto-accost"
    const val CHAT_ACCOST = "chat/accost"

    //活动
    const val CHECK_IN_INFO = "task/check-in-info"
    const val CHECK_IN = "task/check-in"
    const val AV_EVALUATION_SUBMIT = "staff/coin-chat-grade"

    //Rong云
    const val RONGYUN_TEST = "/user/get-rong-token"

    //直播间
    const val ROOM_SEND_DATING = "room/dating-send"
    const val ROOM_CALL_RANDOM_USER = "room/join-dating-rand"
    /**
     * Holds the same path as ROOM_CALL_RANDOM_USER, so both names reach one endpoint.
     */
    const val JOIN_DATING_RAND = "room/join-dating-rand"
    const val ROOM_SEND_BULLET = "room/send-bullet"
    const val ROOM_SEND_SPEAKER = "room/send-speaker"
    const val ROOM_SEND = "room/send"
    const val ROOM_JOIN_DATING = "room/join-dating"
    const val ROOM_DATING_IN = "room/dating-in"
    const val ROOM_END_DATING = "room/end-dating"
    const val ROOM_START_DATING = "room/start-dating"
    const val DATING_START_INFO = "dating/start-info"

    //遇缘匹配
    const val START_DATING = "dating/start-dating"
    const val DATING_END = "dating/end-dating"

    const val AVATAR_DELETE = "avatar/delete"//删除头像
    const val AVATAR_SET = "avatar/set"//设置头像


    //搜索
    const val SEARCH = "search/index"
    const val SEARCH_CLEAR = "search/clear"

    //个人资料页
    const val CLOSE_FRIEND_LIST = "user/get-friend-list"

    //漂流瓶
    const val BOTTLE_CLEAR = "bottle/clear"
    const val BOTTLE_DELETE = "bottle/delete"
    const val BOTTLE_LIST = "bottle/list"
    const val BOTTLE_FIND = "bottle/find"
    const val BOTTLE_REPLY = "bottle/reply"
    const val BOTTLE_SEND = "bottle/send"
    const val BOTTLE_THROW = "bottle/throw"

    const val LIVE_LIST = "live/list"
    const val VIDEO_FREE_TIME = "video_chat_free_times"
    /**
     * Has no slash, unlike the endpoint paths, and equals the video_chat_jia_text field name in
     * SysRecommendBean; VOICE_PRICE matches voice_chat_jia_text in the same way.
     */
    const val VIDEO_PRICE = "video_chat_jia_text"
    const val VOICE_PRICE = "voice_chat_jia_text"
    const val VIDEO_JIA_INFO = "user/video-jia-info"

    //登录页
    const val LOGIN_PAGE = "user/login-page"

    //语音签名
    const val VOICE_SING_EDIT = "user/edit-voice-sign"
    const val VOICE_SING_DELETE = "user/delete-voice-sign"
    const val VOICE_SING_TEXT = "user/voice-text"

    //首页列表
    const val INDEX_BANNER = "system/banner"
    const val INDEX_VOICE_SWITCH = "index_voice_room_list"

    const val BUG_REPORT = "help/bug"

    //美颜
    const val EFFECT_RESOURCE = "/system/online-resource"
    const val EFFECT_STICKER = "system/beauty-resource"

    //用户模块
    const val USER_LOGIN = "user/login"
    const val USER_INFO = "user/info"
    const val USER_UPDATE = "user/update"
    const val INFOS = "infos"
    const val USER_SETTING = "user_setting"
    const val USER_SETTING_CREATE = "user-setting/create"
    const val USER_DEL_COMMAND = "user/del-command"
    const val USER_EDIT_DATA = "user/edit-data"
    const val USER_SET = "user/set"
    const val TAG_LIST = "tag/category-tags"
    const val TAG_SET = "tag/set"

    //皮肤
    const val SYSTEM_SKIN = "system/skin"
    const val SYSTEM_SKIN_MARK = "system/skin-mark"
    const val GAME_CREATE = "user-game/create"
    const val NOTICE_LIST = "notice/list"
    const val DYNAMIC_CREATE = "dynamic/create"
    const val DYNAMIC_VIEW = "dynamic/view"

    const val SYSTEM_ONLINE_RESOURCE = "system/online-resource"//特效资源
    const val UPLOAD_FILE = "upload/file"

}
