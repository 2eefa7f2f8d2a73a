/*
 * Stores a fetched user's nickname and avatar under the uid as a string. A response without data
 * is ignored, and a null nickname or avatar is stored as an empty string.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.util.NetSubscriber

/**
 * 存储好友的昵称、头像
 */
class GetUserInfoObserver : NetSubscriber<BaseResponse<User>>() {
    override fun onNextEvent(response: BaseResponse<User>) {
        val user = response.data ?: return
        RongCloudHelper.setUserInfo(user.uid.toString(), user.nickname ?: "", user.avatar ?: "")
    }
}
