/*
 * Zero-argument Unit action built around an Observable passed at construction.
 */
package com.oplus.nearx.cloudconfig.observable

import com.jalrovik.observable.Observable

internal class ObserveOnAction(
    observable: Observable,
) : Function0<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
