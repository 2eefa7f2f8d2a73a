/*
 * Each friend's fields default to empty strings, and the page's list defaults to null.
 */
package com.pelvonor.chat.modules.news

/**
 * user/get-friend-list 的一页：密友总数和本页密友
 */
data class CloseFriendData(
    var count: Int = 0,
    var list: List<CloseFriend>? = null
) {
    data class CloseFriend(
        var uid: String = "",
        var nickname: String = "",
        var avatar: String = "",
        var friend_level: String = ""
    )
}
