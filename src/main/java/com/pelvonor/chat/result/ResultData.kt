package com.pelvonor.chat.result

/** The outcome of a load handed to the UI: its data, or the error it failed with. */
sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    data class Error(val exception: Throwable) : ResultData<Nothing>()
}

/** True for a success that holds data. */
val ResultData<*>.succeeded: Boolean
    get() = this is ResultData.Success && data != null

/** The data of a success, null for an error. */
val <T> ResultData<T>.data: T?
    @JvmName("dataOf")
    get() = (this as? ResultData.Success<T>)?.data

fun <T> getData(result: ResultData<T>): T? = result.data
