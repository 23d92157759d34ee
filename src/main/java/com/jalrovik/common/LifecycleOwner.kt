package com.jalrovik.common

import androidx.lifecycle.Lifecycle

/**
 * Classes that have their own lifecycle events.
 *
 */
interface LifecycleOwner{
    /**
     * Fetch the lifecycle instance.
     */
    fun getLifecycle():Lifecycle
}
