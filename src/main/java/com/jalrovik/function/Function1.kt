package com.jalrovik.function

import com.jalrovik.lang.Function

/**
 * P1 is contravariant, so a Function1 taking Any fits a narrower parameter.
 */
interface Function1<in P1, R> : Function<R> {

    fun invoke(p1: P1): R
}
