package com.pelvonor.chat.refactor.im

/**
 * The body of a message. data_type is a DataType value; direct is "right" for the current user's
 * messages and "left" for the peer's. coin_log is JSON text keyed by uid. showAvatar and name are
 * set on the client for display.
 */
data class MessageData(
    var data_type: String? = null,
    var content: String? = null,
    var direct: String? = null,
    var chat_relation_type: Int? = null,
    var effect_pic: String? = null,
    var effect_audio: String? = null,
    var effect_length: String? = null,
    var coin_log: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var filename: String? = null,
    var cover: String? = null,
    var cover_filename: String? = null,
    var showAvatar: Boolean = false,
    var name: String? = null
)
