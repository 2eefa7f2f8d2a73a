package com.pelvonor.chat.refactor.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Background work on coroutines. IO-bound work runs on the IO dispatcher, CPU-bound work on the
 * default one. A failing task is logged and does not stop the others.
 */
object AsyncTaskUtil {

    private val scope = CoroutineScope(SupervisorJob())

    fun executeIOIntensiveTask(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO) { runLogged { block() } }

    fun executeMainIntensiveTask(task: () -> Unit): Job =
        scope.launch(Dispatchers.Default) { runLogged { task() } }

    fun executeMainIntensiveTask(task: Runnable): Job = executeMainIntensiveTask { task.run() }

    private suspend fun runLogged(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("AsyncTaskUtil", "task failed: $e")
        }
    }
}
