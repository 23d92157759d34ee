package com.jalrovik.observable

/**
 * A subscriber that also hears about errors.
 */
interface ErrorSubscriber {
    fun onError(e: Throwable)
}
