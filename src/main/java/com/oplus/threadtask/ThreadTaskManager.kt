package com.oplus.threadtask

import com.jalrovik.ag.ResultCallback
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Runs tasks on a pool and reports each result, failure or timeout to its callback.
 */
class ThreadTaskManager private constructor() {

    private val pool = Executors.newCachedThreadPool()
    private val waiters = Executors.newCachedThreadPool()

    /**
     * Runs the task; with waitResult the caller waits for the report, else a waiter thread does.
     */
    fun <T> execute(task: Callable<T>, callback: ResultCallback<T>, waitResult: Boolean, timeout: Long, unit: TimeUnit) {
        val wait = Runnable {
            var thread: Thread? = null
            val future = pool.submit(Callable {
                thread = Thread.currentThread()
                task.call()
            })
            try {
                callback.onResult(ResultState.SUCCESS, future.get(timeout, unit), thread, null)
            } catch (e: TimeoutException) {
                future.cancel(true)
                callback.onResult(ResultState.TIMEOUT, null, thread, e)
            } catch (e: ExecutionException) {
                callback.onResult(ResultState.FAIL, null, thread, e.cause)
            }
        }
        if (waitResult) wait.run() else waiters.execute(wait)
    }

    companion object {
        private val sharedInstance by lazy { ThreadTaskManager() }

        @JvmStatic
        fun getInstance(): ThreadTaskManager = sharedInstance
    }
}
