package com.jalrovik.dns

import com.jalrovik.lifecycle.Lifecycle
import com.jalrovik.lifecycle.LifecycleObserver
import java.util.Collections
import java.util.WeakHashMap

class LifecycleListenerRegistry : Lifecycle {
    var listeners: Any? = null
    var started = false
    var destroyed = false

    constructor() {
        // Weak keys let observers be collected without an explicit removeObserver call.
        listeners = Collections.newSetFromMap(WeakHashMap<LifecycleObserver?, Boolean>())
    }

    // Leaves the observer set unset.
    constructor(mode: Int)

    /**
     * Needs the no-argument constructor; with the Int one listeners is null and the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun addObserver(observer: LifecycleObserver) {
        (listeners as MutableSet<LifecycleObserver?>).add(observer)

        // A new observer at once gets the current state: destroyed wins over started, otherwise
        // stop.
        if (destroyed) {
            observer.onDestroy()
        } else if (started) {
            observer.onStart()
        } else {
            observer.onStop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: LifecycleObserver) {
        (listeners as MutableSet<LifecycleObserver?>).remove(observer)
    }
}
