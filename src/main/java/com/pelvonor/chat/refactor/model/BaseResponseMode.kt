package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.ParsedData

/** The envelope fields of an answer parsed by the Requester; subclasses add the payload's fields. */
open class BaseResponseMode : ParsedData {
    @SerializedName("status")
    var status: String = ""

    @SerializedName("err_code")
    var errCode: String = ""

    @SerializedName("err_msg")
    var errMsg: String = ""
}
