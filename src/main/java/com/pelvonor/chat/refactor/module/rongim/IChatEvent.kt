/*
 * Single-method listener; whoever holds it passes in each received Message.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Message

/**
 * 聊天界面接收融云消息
 */
interface IChatEvent {
    fun receivedMessage(message: Message)
}
