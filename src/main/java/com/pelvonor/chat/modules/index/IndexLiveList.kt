package com.pelvonor.chat.modules.index

/** The live list (live/list): rooms that are live now. */
class IndexLiveList {
    var list: List<LiveRoom>? = null

    class LiveRoom {
        var room_id: String? = null
        var nickname: String? = null
        var room_cover: String? = null
        var room_type: String? = null
        var in_room_text: String? = null
    }
}
