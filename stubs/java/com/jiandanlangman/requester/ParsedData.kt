// Stand-in for the com.jiandanlangman.requester library (not served): the types a parsed answer has.
package com.jiandanlangman.requester

import com.google.gson.annotations.SerializedName

/** Marks a class the whole answer body is parsed into (Gson). */
interface ParsedData

/** The plain parsed answer: only the envelope's status fields. */
open class BaseParsedData : ParsedData {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("err_code")
    var errCode: String? = null

    @SerializedName("err_msg")
    var errMsg: String? = null
}

enum class ErrorCode {
    /** HTTP 200, the body parsed, and its "status" is "ok" or absent. */
    NO_ERROR,

    /** No answer: no connection, timeout, or the request could not be built. */
    NETWORK_ERROR,

    /** The server answered with an HTTP status other than 200. */
    HTTP_ERROR,

    /** The body is not the JSON the parsed class expects. */
    PARSE_ERROR,

    /** The body's "status" is an error word; parsedData still holds the parsed body. */
    STATUS_ERROR
}
