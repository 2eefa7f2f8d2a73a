/*
 * Wraps a (Message?, Boolean) callback so that, when invoked, it forwards the outcome, along with
 * the stored callback, compat message and uid, to MessageRepository.insertToRongCallBackFun.
 */
package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.refactor.im.MessageCompat

import io.rong.imlib.model.Message

class InsertToRongCallback(
    private val callBack: (Message?, Boolean) -> Unit,
    private val messageCompat: MessageCompat,
    private val uid: String
) : (Message?, Boolean) -> Unit {

    override fun invoke(message: Message?, success: Boolean) {
        MessageRepository.instance.insertToRongCallBackFun(
            callBack,
            messageCompat,
            uid,
            message,
            success
        )
    }
}
