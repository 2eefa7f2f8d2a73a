package com.pelvonor.chat.model

/** A gift list (the gift panel's pages). */
class GiftList(var gift_list: List<GiftItem> = emptyList()) {

    data class GiftItem(
        var id: String = "",
        var name: String = "",
        var filename: String = "",
        var price: Long = 0,
        var intro: String = "",
        var type: Int = 0,
        var isStar: Boolean = false,
        var isLuck: Boolean = false,
        var isFans: Boolean = false,
        var isWard: Boolean = false,
        var isActive: Boolean = false,
        var isSound: Boolean = false,
        var isNew: Boolean = false,
        var effect_pic: String? = null,
        var effect_audio: String? = null,
        /** Length of the effect in milliseconds. */
        var effect_length: Long = 0,
        var need_small_screen: Boolean = false,
        /** True when the current user sent it (their coins went down), false when they received it. */
        @get:JvmName("isSendByMyself")
        var sendByMyself: Boolean = false
    )
}
