package com.pelvonor.chat.refactor.troll

import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.troll.error.ApiErrorObserver
import com.pelvonor.chat.refactor.troll.exception.ApiException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Hands the server errors of Retrofit requests to the screens: each live activity registers itself,
 * and an error goes to the one on top (else to the last registered).
 */
class ServiceErrorController private constructor() {
    private val observers = CopyOnWriteArrayList<ApiErrorObserver>()

    fun registerObserver(observer: ApiErrorObserver) {
        observers.addIfAbsent(observer)
    }

    fun unregisterObserver(observer: ApiErrorObserver) {
        observers.remove(observer)
    }

    fun handleError(e: ApiException) {
        val code = try {
            JSONObject(e.jsonString ?: "{}").optInt("code", -1)
        } catch (ignored: Exception) {
            -1
        }
        val top = ActivityList.getTopActivity()
        val observer = observers.firstOrNull { it === top } ?: observers.lastOrNull() ?: return
        observer.handleError(code, e.message, e.code, e.jsonString)
    }

    companion object {
        private val instance = ServiceErrorController()

        @JvmStatic
        fun getInstance() = instance

        /** Every status but "ok" is an error word; an absent (empty) status is not an error. */
        @JvmStatic
        fun isApiErrorStatus(status: String?): Boolean = !status.isNullOrEmpty() && status != "ok"
    }
}
