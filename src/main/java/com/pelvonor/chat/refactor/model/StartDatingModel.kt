package com.pelvonor.chat.refactor.model

/**
 * Reply of room/start-dating: where to publish the speed-dating stream
 * (livePushPrefix + streamId + livePushSuffix) and the message topics of the session.
 */
class StartDatingModel : BaseResponseMode() {
    var livePushPrefix: String = ""
    var streamId: String = ""
    var livePushSuffix: String = ""
    var datingServerTopic: List<String> = emptyList()
}
