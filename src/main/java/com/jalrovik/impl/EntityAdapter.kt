package com.jalrovik.impl

/**
 * Turns the stored rows of a config into entities of type T.
 */
interface EntityAdapter<T>
