/*
 * Declares an internal class with no members or behaviour.
 */
package com.jalrovik.a

internal class EmptyHolder
