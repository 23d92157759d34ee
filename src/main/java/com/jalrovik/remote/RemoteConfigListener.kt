package com.jalrovik.remote

/** Told when an app's event rules have loaded, or failed to load. */
interface RemoteConfigListener {
    fun onLoaded()

    fun onError(appId: Long)
}
