package com.pelvonor.chat.refactor.util

import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.net.Apis

/**
 * Reports user actions (a page browsed, a button clicked) to the server's collect endpoint.
 * key names the place ("login:qq", "local:avatar#uid"), desc says it in words, action is
 * "click" or "browse".
 */
object UploadActionUtils {

    private const val TAG = "UploadActionUtils"

    fun addAction(key: String, desc: String, action: String) {
        Requester.post(Apis.CLIENT_COLLECT, TAG)
            .addParam("key", key)
            .addParam("desc", desc)
            .addParam("action", action)
            .start()
    }

    /** One action for each id, keyed prefix + id. */
    fun addAction(ids: List<Any?>, prefix: String, desc: String, action: String) {
        ids.forEach { addAction(prefix + (it ?: ""), desc, action) }
    }
}
