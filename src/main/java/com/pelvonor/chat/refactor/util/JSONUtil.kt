package com.pelvonor.chat.refactor.util

/**
 * The refactor layer's JSON helper. It hands on to com.pelvonor.chat.utils.JSONUtil; text that
 * does not parse gives null here.
 */
object JSONUtil {

    @Suppress("UNCHECKED_CAST")
    fun <T> fromJSON(json: String?, clazz: Class<T>): T {
        return try {
            com.pelvonor.chat.utils.JSONUtil.fromJSON(json, clazz)
        } catch (e: Exception) {
            Log.e("JSONUtil", "fromJSON ${e.message}")
            null as T
        }
    }

    fun toJSON(any: Any?): String? = any?.let { com.pelvonor.chat.utils.JSONUtil.toJSON(it) }

    fun toJson(any: Any?): String = com.pelvonor.chat.utils.JSONUtil.toJSON(any)
}
