/*
 * Gson-mapped response envelope holding a typed data payload plus status, error, message and
 * server-time fields, each with a default value.
 */
package com.pelvonor.chat.refactor.troll

import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ParsedData

open class BaseResponse<T> : ParsedData {
    @SerializedName("status")
    open val status = "ok"

    @SerializedName("data")
    var data: T? = null

    @SerializedName("err_code")
    val errCode = ""

    @SerializedName("err_msg")
    var errMsg = ""

    @SerializedName("message")
    var message: String = "ok"

    @SerializedName("code")
    var code: Int = CODE_SUCCESS

    @SerializedName("s_t_ms")
    var s_t_ms: Long = 0

    companion object {
        const val CODE_SUCCESS = 200
    }


    /**
     * Success depends only on code equalling 200. The status, err_code and err_msg fields are not
     * consulted.
     */
    val isSuccess: Boolean
        get() = (code == CODE_SUCCESS)
}
