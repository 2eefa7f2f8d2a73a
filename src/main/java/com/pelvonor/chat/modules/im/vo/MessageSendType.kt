/*
 * Each constant's value holds the lowercase string used as msg_type.
 */
package com.pelvonor.chat.modules.im.vo

/**
 * chat/send 的 msg_type
 */
enum class MessageSendType(val value: String) {
    TEXT("text"),
    EMOJI("emoji"),
    GIF("gif"),
    IMAGE("image"),
    VOICE("voice"),
    VIDEO("video")
}
