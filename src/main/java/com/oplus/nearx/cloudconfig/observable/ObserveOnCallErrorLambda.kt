/*
 * Error callback for an observe-on stage, forwarding the Throwable to onError only for
 * ErrorSubscriber subscribers.
 */
package com.oplus.nearx.cloudconfig.observable

import com.jalrovik.observable.ErrorSubscriber

internal class ObserveOnCallErrorLambda(
    private val subscriber: Function1<Any?, Unit>,
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Any other subscriber type silently ignores the error.
        if (subscriber is ErrorSubscriber) {
            subscriber.onError(it)
        }
    }
}
