package com.pelvonor.chat.refactor.troll.error

/**
 * Receives the server errors that [com.pelvonor.chat.refactor.troll.ServiceErrorController] hands on:
 * the envelope's numeric code, err_msg, err_code and the whole answer body (JSON text).
 */
interface ApiErrorObserver {
    fun handleError(errorCode: Int, errorMsg: String?, errorStr: String, description: String?)
}
