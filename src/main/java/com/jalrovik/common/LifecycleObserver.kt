package com.jalrovik.common

/**
 * Interface for lifecycle observers.
 *
 */
interface LifecycleObserver
