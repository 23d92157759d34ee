package com.jalrovik.ag

import com.oplus.threadtask.ResultState

/**
 * Hears how a task of the thread task manager ended.
 */
interface ResultCallback<T> {
    fun onResult(resultState: ResultState?, result: T?, exeThread: Thread?, resultMsg: Throwable?)
}
