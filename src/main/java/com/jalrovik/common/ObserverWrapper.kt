package com.jalrovik.common

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each change to a function; equal to any observer adapting the same function.
 */
internal class ObserverWrapper<T:Any>(val callback:(T?)->Unit):Observer<T>,
    FunctionAdapter{
    /**
     * Notifies the listener when the data source is changed.
     *
     * @param t
     */
    override fun onChanged(t: T) {
        callback(t)

    }

    override fun getFunctionDelegate():Function1<*,*> = callback

    /**
     * Any observer adapter exposing the same function compares equal, and hashCode follows the
     * callback.
     */
    override fun equals(other: Any?): Boolean =other is Observer<*> &&
            other is FunctionAdapter && callback==other.getFunctionDelegate()

    override fun hashCode(): Int =callback.hashCode()

}
