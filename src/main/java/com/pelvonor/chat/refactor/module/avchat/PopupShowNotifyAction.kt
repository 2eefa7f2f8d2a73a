/*
 * Invoked as a Boolean callback, it reports the popup through popNotify and ignores the argument.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.module.pop.PopBean

/**
 * class : PopupShowNotifyAction
 *
 * func : Pop接到通知的逻辑处理
 */
class PopupShowNotifyAction(private val popBean: PopBean) : (Boolean) -> Unit{

    override fun invoke(isCancel: Boolean) {
        // Sends status "0", where PopupShowCallAction sends "1" for the same popup fields.
        AvChatToPopupWindowSY.popNotify(popBean.broad_cast, popBean.msg_id, "0")
    }

}
