/*
 * A Runnable whose run does nothing, for places that need a no-op task.
 */
package com.jalrovik.tasks2

class IdleTask : Runnable {
    override fun run() {
    }
}
