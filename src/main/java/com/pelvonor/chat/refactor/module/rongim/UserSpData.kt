package com.pelvonor.chat.refactor.module.rongim

/**
 * 本地存储的会话对方头像、昵称
 */
data class UserSpData(
    var avatar: String = "",
    var nick: String = ""
)
