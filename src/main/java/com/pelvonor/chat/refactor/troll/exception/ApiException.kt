package com.pelvonor.chat.refactor.troll.exception

import java.io.IOException

/**
 * The server answered with an error status. [code] is the answer's err_code, the message its err_msg,
 * and [jsonString] the whole answer body.
 */
class ApiException(val code: String, msg: String, val jsonString: String?) : IOException(msg)
