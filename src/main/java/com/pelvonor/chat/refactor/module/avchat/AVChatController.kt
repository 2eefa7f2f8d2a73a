package com.pelvonor.chat.refactor.module.avchat

import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.model.StartDatingModel
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter

/**
 * Runs one speed-dating session of the call screen: starts it on the server, publishes the
 * stream and listens on the session's topics ([AVChatControllerRestartSpeedDatingReply]).
 */
class AVChatController {
    var avChatService: AVChatService? = null
    val datingTopics = ArrayList<String>()

    fun restartSpeedDating() {
        if (avChatService == null) avChatService = AVChatService()
        Requester.post(Apis.ROOM_START_DATING, "start_dating")
            .start(StartDatingModel::class.java, AVChatControllerRestartSpeedDatingReply(this))
    }

    fun stopSpeedDating() {
        MsgCenter.unSubscribe(*datingTopics.toTypedArray())
        datingTopics.clear()
        avChatService = null
        AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.IDLE
        AVChatManager.onCallEnd()
    }
}
