/*
 * Zero-argument Unit action constructed from an ObservableQueryExecutor it receives at creation.
 */
package com.oplus.nearx.cloudconfig.impl

import com.jalrovik.impl.ObservableQueryExecutor

internal class ObservableLambda(
    executor: ObservableQueryExecutor,
) : Function0<Unit> {

    override fun invoke() {
        throw NullPointerException()
    }
}
