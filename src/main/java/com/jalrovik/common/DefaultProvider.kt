/*
 * Implements ValueProvider with a get that returns null for any T.
 */
package com.jalrovik.common

class DefaultProvider<T> : ValueProvider<T> {

    override fun get(): Any? = null

}
