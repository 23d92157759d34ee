package com.oplus.nearx.track.internal.remoteconfig

/** Refreshes the upload hosts of the manager (posted after its init and after each refresh). */
internal class RefreshGlobalDomainRunnable(private val manager: RemoteAppConfigManager, private val isTest: Boolean) : Runnable {
    override fun run() {
        manager.refreshGlobalDomain(isTest)
    }
}
