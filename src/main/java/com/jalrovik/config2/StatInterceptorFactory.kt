/*
 * Wraps the delegate f.b: for each request l, it puts whatever the delegate's a returns inside a
 * TrafficEventListener. It also passes center's d lookup of HttpStatHelper and center's d; both
 * are null when center is null.
 */
package com.jalrovik.config2

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.f
import okhttp3.l

class StatInterceptorFactory(
    @JvmField val delegate: f.b,
    @JvmField val center: HeyCenter?
) : f.b {
    override fun a(request: l): f {
        return TrafficEventListener(
            delegate.a(request),
            center?.d(HttpStatHelper::class.java),
            center?.d
        )
    }
}
