package com.jalrovik.function

import com.jalrovik.lang.Function

/**
 * All five parameters are contravariant; only R appears as output.
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, R> : Function<R> {

    fun invoke(
        p1: P1,
        p2: P2,
        p3: P3,
        p4: P4,
        p5: P5
    ): R
}
