/*
 * Holds two single-thread executors plus one that posts to the main looper; tasks sent to the same
 * executor run one at a time, in the order they were submitted.
 */
package com.pelvonor.chat.modules.im.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * workThread 处理消息的解析和存储，diskIO 处理本地读写，mainThread 回到主线程
 */
object AppExecutors {
    private val work = Executors.newSingleThreadExecutor()
    private val disk = Executors.newSingleThreadExecutor()
    private val main = MainThreadExecutor()

    fun workThread(): Executor = work

    fun diskIO(): Executor = disk

    fun mainThread(): MainThreadExecutor = main

    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }

        /**
         * Runs the command on the main thread after delayMillis milliseconds.
         */
        fun executeDelay(delayMillis: Long, command: Runnable) {
            handler.postDelayed(command, delayMillis)
        }
    }
}
