/*
 * Holds the shared refresh post that the pin callbacks send when a conversation's pin state
 * changes.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent

/**
 * 通知会话列表、未读角标刷新
 */
internal fun postMessageChange() {
    LiveDataBus.get().with("message_change").postValue(MsgEvent("message_change", MsgEvent.TYPE.MESSAGE))
}
