/*
 * Decides from a parsed JSON reply whether a request should be treated as an API error instead of
 * being handed to business code. Only a JSON object whose status string is accepted by
 * ServiceErrorController.isApiErrorStatus is flagged.
 */
package com.pelvonor.chat.refactor.troll.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelvonor.chat.refactor.troll.ServiceErrorController

object ResponseUtil {
    /**
     * 请求结果是否需要屏蔽掉，不交给业务方处理
     * */
    fun shouldBlockResponse(jsonValue: JsonElement?): Boolean {
        // Null and non-object input, such as arrays or primitives, return false.
        if (jsonValue != null && jsonValue.isJsonObject) {
            val value = jsonValue.asJsonObject
            var errorStatus = ""
            var errorCode = -1
            var errorMsg = ""
            var errUrl = ""
            val errStatusValue = value.get("status")
            errStatusValue?.let {
                errorStatus = if (errStatusValue.isJsonPrimitive) {
                    errStatusValue.asString
                } else ""
            }
            value.get("code")?.let {
                errorCode = if (it.isJsonPrimitive) {
                    it.asInt
                } else -1
            }
            // The result depends on status alone. The code, err_msg, err_code and url values read
            // below do not change it.
            if (ServiceErrorController.isApiErrorStatus(errorStatus)) {
                val errMsgValue = value.get("err_msg")
                errMsgValue?.let { errorMsg = if (errMsgValue.isJsonPrimitive) errMsgValue.asString else "" }
                var errCode = ""
                value.get("err_code")?.let {
                    errCode = if (it.isJsonPrimitive) it.asString else ""
                }
                if (errorCode == 9) {
                    value.get("url")?.let {
                        errUrl = if (it.isJsonPrimitive) it.asString else ""
                    }
                }
                return true
            }
        }
        return false
    }
}
