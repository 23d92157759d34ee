/*
 * Next-value callback for a subscribe-on stage, holding its SubscribeOnObservable and the
 * downstream subscriber function.
 */
package com.oplus.nearx.cloudconfig.observable

import com.jalrovik.observable.SubscribeOnObservable

internal class SubscribeOnCallNextLambda(
    subscribeOnObservable: SubscribeOnObservable,
    private val subscriber: Function1<Any?, Unit>,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        throw NullPointerException()
    }
}
