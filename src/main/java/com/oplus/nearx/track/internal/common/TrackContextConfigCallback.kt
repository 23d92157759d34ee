/*
 * Adapts a String callback into an AppConfig consumer by passing it the config's toString() text.
 */
package com.oplus.nearx.track.internal.common

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig

internal class TrackContextConfigCallback(private val callback: (String) -> Unit) : (AppConfig) -> Unit {
    override fun invoke(it: AppConfig) {
        callback.invoke(it.toString())
    }
}
