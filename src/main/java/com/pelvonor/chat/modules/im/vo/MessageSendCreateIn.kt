/*
 * Code that sends or compares these should use value, the lowercase string, not the constant name.
 */
package com.pelvonor.chat.modules.im.vo

/**
 * 消息、搭讪的来源 created_from
 */
enum class MessageSendCreateIn(val value: String) {
    CHAT("chat"),
    ACCOST("accost"),
    CITY("city"),
    SEARCH("search"),
    HOMEPAGE("homepage"),
    DYNAMIC("dynamic")
}
