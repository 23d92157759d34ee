package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.TrackDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig

/**
 * The telemetry SDK for one app id: its config and its event storage.
 * ContextManager keeps one TrackApi per app id.
 */
class TrackApi(val appId: Long) {

    /** The custom head and channel of this app id, cached from the common database. */
    @Volatile
    var appConfig: AppConfig? = null

    /** Whether the app's event rules have not yet loaded non-empty; its remote config keeps it. */
    @Volatile
    var firstRequestEventRule: Boolean = true

    val isInitialized: Boolean
        get() = GlobalConfigHelper.initialized

    private val storage = lazy { TrackDbManager(appId) }

    fun getStorage(): TrackDbManager = storage.value

    companion object {
        /** The TrackApi of an app id: the one ContextManager keeps. */
        @JvmStatic
        fun getInstance(appId: Long): TrackApi = ContextManager.getTrackApi(appId)
    }
}
