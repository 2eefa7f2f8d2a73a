package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.refactor.im.MessageCompat

import io.rong.imlib.model.Message

/**
 * Same forwarding as InsertToRongCallback1; message, success flag and uid go to
 * insertToRongCallBackFun unchanged.
 */
class InsertToRongCallback2(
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
