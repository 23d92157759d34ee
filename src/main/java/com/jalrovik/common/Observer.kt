package com.jalrovik.common

/**
 * Callback that receives data changes.
 *
 */
interface Observer<T> : androidx.lifecycle.Observer<T> {
    /**
     * Notifies the listener when the data source is changed.
     *
     * @param t
     */
    override fun onChanged(t:T)
}
