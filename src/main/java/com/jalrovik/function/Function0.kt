package com.jalrovik.function

import com.jalrovik.lang.Function

/**
 * Zero-argument callback whose result type R is shared with Function.
 */
interface Function0<R> : Function<R> {

    fun invoke(): R
}
