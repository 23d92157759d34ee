/*
 * Function object that returns a new, empty ConcurrentHashMap from any key to weak references of
 * CloudConfigCtrl on each call.
 */
package com.oplus.nearx.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object CcMapFactory : () -> ConcurrentHashMap<Any, WeakReference<CloudConfigCtrl>> {
    override fun invoke(): ConcurrentHashMap<Any, WeakReference<CloudConfigCtrl>> {
        return ConcurrentHashMap<Any, WeakReference<CloudConfigCtrl>>()
    }
}
