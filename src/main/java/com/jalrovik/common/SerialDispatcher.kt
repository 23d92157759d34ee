package com.jalrovik.common

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatcher that passes blocks through a SerialTaskQueue, using the main immediate dispatcher when needed.
 *
 */
internal class SerialDispatcher:CoroutineDispatcher() {

    val queue=SerialTaskQueue()
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        val dispatcher= Dispatchers.Main.immediate
        if(!dispatcher.isDispatchNeeded(context)){
            // Already on the main thread, so dispatch is needed only while the queue is paused
            // or disallowed.
            return queue.paused || !queue.allowed
        }
        return true
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val inner=queue
        val dispatcher=Dispatchers.Main.immediate
        // Enqueue and drain run inline only on the main thread with the queue unpaused and
        // allowed; otherwise they are posted to main.
        if (dispatcher.isDispatchNeeded(context) || inner.paused || !inner.allowed){
            dispatcher.dispatch(context, Runnable {
                val t = inner.tasks
                if (!t.offer(block)) throw IllegalStateException("cannot enqueue any more runnables")
                inner.drainTasks()
            })
        }else{
            val t = inner.tasks
            if (!t.offer(block)) throw IllegalStateException("cannot enqueue any more runnables")
            inner.drainTasks()
        }
    }


}
