package com.jalrovik.common

/**
 * Implementers receive a call for each of six lifecycle events.
 */
interface FullLifecycleObserver:LifecycleObserver {
    fun onCreate(owner:LifecycleOwner)
    fun onStart(owner:LifecycleOwner)
    fun onResume(owner:LifecycleOwner)
    fun onPause(owner:LifecycleOwner)
    fun onStop(owner:LifecycleOwner)
    fun onDestroy(owner:LifecycleOwner)
}
