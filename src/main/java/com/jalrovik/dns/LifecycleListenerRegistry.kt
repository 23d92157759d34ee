/*
 * Glide Lifecycle that keeps observers in a weak-keyed set and immediately replays the current
 * state to each newly added observer.
 */
package com.jalrovik.dns

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import java.util.Collections
import java.util.WeakHashMap

class LifecycleListenerRegistry : Lifecycle {
    var listeners: Any? = null
    var started = false
    var destroyed = false

    constructor() {
        listeners = Collections.newSetFromMap(WeakHashMap<LifecycleListener?, Boolean>())
    }

    // Leaves the observer set unset.
    constructor(mode: Int)

    @Suppress("UNCHECKED_CAST")
    override fun addListener(observer: LifecycleListener) {
        (listeners as MutableSet<LifecycleListener?>).add(observer)

        // Destroyed takes precedence over started; an observer added while neither flag is set
        // receives onStop.
        if (destroyed) {
            observer.onDestroy()
        } else if (started) {
            observer.onStart()
        } else {
            observer.onStop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeListener(observer: LifecycleListener) {
        (listeners as MutableSet<LifecycleListener?>).remove(observer)
    }
}
