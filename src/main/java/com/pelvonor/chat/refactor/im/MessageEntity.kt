package com.pelvonor.chat.refactor.im

/**
 * A message on its way to storage: data is the MessageData JSON, msgUid the peer's uid and
 * localMsgId the id given to a message before the server answers.
 */
class MessageEntity(val data: String) {
    var chatTextId: String = ""
    var localMsgId: String = ""
    var msgUid: String = ""
    var uid: String = ""
    var toUid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var toNickname: String = ""
    var toAvatar: String = ""
    var createdAtMs: Long = 0L
    var state: MessageState = MessageState.NORMAL
}
