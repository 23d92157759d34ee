package com.jalrovik.common

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scope bound to a lifecycle.
 *
 *
 */
abstract class LifecycleScope:CoroutineScope {
    /**
     * Subclasses supply the lifecycle this scope is tied to.
     */
    abstract fun getLifecycle():Lifecycle
}
