/*
 * Builds a reply in one pass. A null json gives null codes, null data and 0 for s_t_ms, and an
 * empty err_code or err_msg becomes null, so callers need only test for null.
 */
package com.pelvonor.chat.modules.im.api

import org.json.JSONObject

/**
 * 接口返回的错误码、错误信息和服务器时间；data 为 dataKey 下的对象，dataKey 为空时为整个返回
 */
class JSONObjectResponse(
    val err_code: String?,
    val err_msg: String?,
    val s_t_ms: Long,
    val data: JSONObject?
) {
    companion object {
        fun create(json: JSONObject?, dataKey: String?): JSONObjectResponse {
            return JSONObjectResponse(
                json?.optString("err_code")?.takeIf { it.isNotEmpty() },
                json?.optString("err_msg")?.takeIf { it.isNotEmpty() },
                json?.optLong("s_t_ms") ?: 0L,
                if (dataKey == null) json else json?.optJSONObject(dataKey)
            )
        }
    }
}
