package com.pelvonor.chat.modules.popWindows.bestFriend

/**
 * The gift a user is asked to send to become close friends (the "list" of the pop).
 */
data class NewRequireBestFriendGiftBean(
    var id: String = "",
    var name: String = "",
    var filename: String = "",
    var price: String = ""
)
