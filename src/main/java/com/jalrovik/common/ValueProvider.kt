/*
 * Declares a source of one value; get returns Any? rather than T, so callers must cast.
 */
package com.jalrovik.common

interface ValueProvider<T> {
    fun get(): Any?
}
