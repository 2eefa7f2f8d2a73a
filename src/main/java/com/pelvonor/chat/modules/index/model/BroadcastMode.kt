package com.pelvonor.chat.modules.index.model

/** 首页广播 */
data class BroadcastMode(
    val content: String = "",
    val nickname: String = "",
    val uid: String = ""
)
