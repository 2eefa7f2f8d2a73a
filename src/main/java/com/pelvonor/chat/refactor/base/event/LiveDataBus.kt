package com.pelvonor.chat.refactor.base.event

import androidx.lifecycle.MutableLiveData

/**
 * App-wide events by key: `LiveDataBus.get().with(key)` gives the one MutableLiveData of that key,
 * on which senders post and screens observe. Like any LiveData it hands its last value to a new
 * observer.
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> = synchronized(bus) {
        bus.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
    }

    fun with(key: String): MutableLiveData<Any> = with(key, Any::class.java)

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = instance
    }
}
