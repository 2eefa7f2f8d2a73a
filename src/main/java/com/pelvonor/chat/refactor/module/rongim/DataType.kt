/*
 * Each constant carries the exact data_type string in value, and the names exist only on the
 * Kotlin side, so string comparisons must use value; for example GIF_FACE.value is "gif_face".
 */
package com.pelvonor.chat.refactor.module.rongim

/**
 * 消息 data_type 的取值
 */
enum class DataType(val value: String) {
    TEXT("text"),
    EMOTION("emotion"),
    GIF_FACE("gif_face"),
    PICTURE("picture"),
    PRIVATE_PHOTO("private_photo"),
    PRIVATE_VIDEO("private_video"),
    VIDEO("video"),
    AUDIO("audio"),
    GIFT("gift"),
    DEMAND_GIFT_CHAT("demand_gift_chat"),
    ACCOST_GIFT("accost_gift"),
    CLICK_GIVE_TIP("click_give_tip"),
    TIP("tip"),
    SUPER_TIP("super_tip"),
    GIRL_DYNAMIC_UPDATE("girl_dynamic_update"),
    ROOM_AT("room_at"),
    VIDEO_CHAT_TIPS("video_chat_tips"),
    AUTO_REPLY_REFUSE("auto_reply_refuse")
}
