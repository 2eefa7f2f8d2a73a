/*
 * Reads the user from preferences on every access, so values follow the store without caching; uid
 * is the stored id as a string, and sign lives only in memory.
 */
package com.pelvonor.chat.modules.im.model

import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.manager.getSpValue

/**
 * 当前登录用户，取自本地存储。昵称、头像是 PreferenceManager.setUserNickName / setUserAvatar
 * 存下的值（同一个存储文件中的 user_nick_name、user_avatar）。
 */
object Login {
    val uid: String
        get() = PreferenceManager.getInstance().userId.toString()

    val nickname: String
        get() = RefactorLibrary.application.getSpValue("user_nick_name", "") as String

    val avatar: String
        get() = RefactorLibrary.application.getSpValue("user_avatar", "") as String

    var sign: String? = null
}
