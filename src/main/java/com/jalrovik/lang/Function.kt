package com.jalrovik.lang

/**
 * Common supertype of the com.jalrovik.function callbacks; R is the result type.
 */
interface Function<out R>
