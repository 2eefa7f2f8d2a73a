/*
 * Handles the reply to a request that restarts speed dating, used as a plain function value taking
 * a Response. On success it broadcasts the room change, sets both status live data values to speed
 * dating, starts the CDN push and swaps the dating topic subscriptions kept in the controller's
 * shared datingTopics list. Any error code resets the chat status to IDLE.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Intent
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.refactor.model.StartDatingModel
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper

class AVChatControllerRestartSpeedDatingReply(private val controller: AVChatController) : (Response<StartDatingModel>) -> Unit {

    override fun invoke(response: Response<StartDatingModel>) {
        if (response.requestErrorCode == ErrorCode.NO_ERROR) {
            val intent = Intent("speedDatingChanged")
                .putExtra("datingRoomId", AVChatManager.roomId)
            MsgCenter.sendIntent(intent)
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.SPEED_DATING
            // The push URL is plain concatenation, so a prefix "p/", stream id "42" and suffix
            // ".flv" give "p/42.flv".
            val streamCDNUrl = response.parsedData.livePushPrefix + response.parsedData.streamId + response.parsedData.livePushSuffix
            // With a null avChatService no stream is published, but the rest of the success path
            // still runs.
            controller.avChatService?.startPublishCDNStream(streamCDNUrl)
            AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.SPEED_DATING
            // Swap the subscribed dating topics for the ones of the new session
            MsgCenter.unSubscribe(*controller.datingTopics.toTypedArray())
            // Unsubscribing must come before the clear, since clearing first would lose the old
            // topics and leave them subscribed.
            controller.datingTopics.clear()
            controller.datingTopics.addAll(response.parsedData.datingServerTopic)
            MsgCenter.subscribe(*controller.datingTopics.toTypedArray())
            AVChatStatusLogHelper.writerLog("restartSpeedDating重新开始速配", 1)
        } else AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
    }

}
