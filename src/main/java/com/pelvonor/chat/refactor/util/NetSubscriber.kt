package com.pelvonor.chat.refactor.util

import android.util.Log
import com.pelvonor.chat.refactor.troll.ServiceErrorController
import com.pelvonor.chat.refactor.troll.exception.ApiException
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * The observer of a Retrofit request (see RetrofitManager.performRequest): the result arrives in
 * [onNextEvent], the end in [onCompleteEvent]. A failure arrives in [onError]; subclasses call super so a
 * server error is shown when the request asked for it.
 */
abstract class NetSubscriber<T> : DisposableObserver<T>() {

    /** Set by performRequest: whether a server error is handed on to be shown. */
    var isShowToast = true

    abstract fun onNextEvent(t: T)

    open fun onCompleteEvent() {}

    override fun onNext(t: T) = onNextEvent(t)

    override fun onComplete() = onCompleteEvent()

    override fun onError(e: Throwable) {
        Log.e("NetSubscriber", "request failed: ${e.message}")
        if (isShowToast && e is ApiException) ServiceErrorController.getInstance().handleError(e)
    }
}
