package com.jalrovik.remote

import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager

/** Checks the app config controls of the manager for updates (posted after its init). */
internal class CheckAppConfigRunnable(private val manager: RemoteAppConfigManager, private val isTest: Boolean) : Runnable {
    override fun run() {
        manager.checkAppConfigControlUpdate(isTest)
    }
}
