/*
 * Handles the reply to the camera-off answer setting: any error code other than NO_ERROR is logged
 * with its code, and success does nothing.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.refactor.util.Log

/**
 * Reply of the "answer with the camera off" setting (user/info magisk_change).
 */
class AvChatToPopupWindowSYCloseCameraReply : (Response<BaseParsedData>) -> Unit {
    override fun invoke(response: Response<BaseParsedData>) {
        if (response.requestErrorCode != ErrorCode.NO_ERROR) {
            Log.e("AvChatToPopupWindow", "camera-off setting failed: ${response.requestErrorCode}")
        }
    }
}
