package com.pelvonor.chat.modules.index

/** The voice room covers of the live tab (user/info index_voice_room_list). */
class IndexVoiceRoomData {
    var index_voice_room_list: List<VoiceRoom>? = null

    class VoiceRoom {
        var room_id: String? = null
        var room_cover: String? = null
        var nickname: String? = null
    }
}
