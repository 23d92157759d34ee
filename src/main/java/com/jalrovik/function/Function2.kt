package com.jalrovik.function

import com.jalrovik.lang.Function

/**
 * Both parameters are contravariant, so broader argument types are accepted.
 */
interface Function2<in P1, in P2, R> : Function<R> {

    fun invoke(p1: P1, p2: P2): R
}
