package com.jalrovik.observable

/**
 * A source of values that subscribers listen to.
 */
open class Observable
