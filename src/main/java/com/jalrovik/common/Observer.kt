package com.jalrovik.common

/**
 * Callback that receives data changes.
 *
 */
interface Observer<T> {
    /**
     * Notifies the listener when the data source is changed.
     *
     * @param t
     */
    fun onChanged(t:T)
}
