package com.pelvonor.chat.refactor.module.avchat

/**
 * The pop that asks the caller to rate the call just ended: per star level ("star_1".."star_5")
 * a title and the tags to pick from; action.coin_chat_id names the call.
 */
class AVEvaluationData {
    var title: String = ""
    var button: String = ""
    var list: Stars? = null
    var action: Action? = null

    class Stars {
        var comment: Map<String, List<Tag>> = emptyMap()
        var star_title: Map<String, String> = emptyMap()
    }

    class Tag {
        var id: String = ""
        var content: String = ""
    }

    class Action {
        var coin_chat_id: String = ""
    }
}
