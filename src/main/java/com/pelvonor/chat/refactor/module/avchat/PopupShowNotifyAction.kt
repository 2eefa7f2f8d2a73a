package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.module.pop.PopBean

/**
 * class : PopupShowNotifyAction
 *
 * func : Pop接到通知的逻辑处理
 */
class PopupShowNotifyAction(popBean: PopBean) : (Boolean) -> Unit{
    private val popBean by lazy { popBean }

    /**
     * The Boolean argument is ignored; this reports "0", where the call action reports "1".
     */
    override fun invoke(p1: Boolean) {
        AvChatToPopupWindowSY.popNotify(popBean.broad_cast, popBean.msg_id.toString(), "0")
    }

}
