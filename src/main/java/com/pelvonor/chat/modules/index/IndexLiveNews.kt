package com.pelvonor.chat.modules.index

/** The live tab's news lines (live/broadcast-list). */
class IndexLiveNews {
    var list: List<News>? = null

    class News {
        var uid: String? = null
        var nickname: String? = null
        var content: String? = null
    }
}
