/*
 * Declares an internal generic class with no members or behaviour.
 */
package com.jalrovik.common

internal class GenericHolder<T>
