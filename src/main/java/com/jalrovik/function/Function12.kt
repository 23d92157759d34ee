package com.jalrovik.function

import com.jalrovik.lang.Function

/**
 * Declares no invoke method, so it fixes only arity and result type.
 */
interface Function12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> : Function<R>
