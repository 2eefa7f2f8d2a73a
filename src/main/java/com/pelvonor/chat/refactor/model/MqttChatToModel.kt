package com.pelvonor.chat.refactor.model

/**
 * An incoming call pushed over the message channel ("data" of a coin_chat_to telegram).
 */
class MqttChatToModel {
    var uid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var data: Data = Data()

    class Data {
        /** "full_screen_style" or "small_window_style_centered". */
        var popStyle: String = ""

        /** "video" or "voice". */
        var type: String = ""
        var showFilename: String = ""
        var roomCover: String = ""
        var chatToTips: String = ""

        /** Price line shown to the paying side. */
        var videoChatJiaText: String = ""

        /** Earnings line shown to the earning side. */
        var videoChatJiText: String = ""

        /** HTML form of the price line; replaces videoChatJiaText when present. */
        var videoChatJiJiaText: String = ""

        /** "1" when this call may be answered free. */
        var canFreeChat: String = ""
        var videoChatFreeTimes: Int = 0
    }
}
