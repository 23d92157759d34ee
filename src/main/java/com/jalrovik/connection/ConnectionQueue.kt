/*
 * Guards a one-time listener hand-off with a lock and its notEmpty condition, alongside a waiting
 * count and a two-thread scheduler created with the queue.
 */
package com.jalrovik.connection

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ConnectionQueue {
    val lock: ReentrantLock = ReentrantLock()
    val notEmpty: Condition = lock.newCondition()

    var state = 0
    var waitingCount = 0
    var listener: CallListener = CallListener.NONE
    val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(2)

    /**
     * Succeeds only while state is 0: the first call moves state to 1, installs the listener and
     * wakes one notEmpty waiter, and later calls return false.
     */
    fun trySetListener(listener: CallListener): Boolean {
        lock.withLock {
            if (state == 0) {
                state = 1
                this.listener = listener
                notEmpty.signal()
                return true
            }
            return false
        }
    }
}
