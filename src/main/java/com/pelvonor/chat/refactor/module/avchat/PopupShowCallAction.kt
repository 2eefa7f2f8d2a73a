package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.pop.PopBean
import com.pelvonor.chat.refactor.module.pop.SysRecommendBean

/**
 * class : PopupShowCallAction
 *
 * func : Pop接到一对一通话的逻辑处理
 */
class PopupShowCallAction(private val recommend: SysRecommendBean?, private val popBean: PopBean) : (Boolean) -> Unit {

    /**
     * Answer mode is set only for video recommendations, and the call (voice for a voice
     * recommendation, else video) is placed only when uid is a number and a top activity exists.
     */
    override fun invoke(cameraOn: Boolean) {
        if (recommend?.chat_type == "video") {
            if (cameraOn) AVChatManager.setAnswerMode(3)
            else AVChatManager.setAnswerMode(4)
        }
        recommend?.apply {
            uid?.toIntOrNull()?.let { uid ->
                ActivityList.topActivity?.let {
                    AVChatManager.call(
                        it,
                        uid,
                        avatar ?: "",
                        nickname ?: "",
                        if (chat_type == "voice") "voice" else "video",
                        CreateInType.POP_CHAT.value
                    )
                }
            }
        }
        // Reported with "1" even when no call was placed.
        AvChatToPopupWindowSY.popNotify(popBean.broad_cast, popBean.msg_id, "1")
    }
}
