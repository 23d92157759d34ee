package com.jalrovik.startup;

import com.jalrovik.netinit.AcNetworkManager;
import com.platform.account.support.net.UCNetworkManager;

/**
 * Startup work after the network init, off the main thread: builds the init's account network
 * client (with its interceptors) and the account API client.
 */
public final class IndexedStartupTask implements Runnable {
    public final int index;

    public IndexedStartupTask(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        if (AcNetworkManager.Holder.INSTANCE.client != null) {
            AcNetworkManager.Holder.INSTANCE.client.getClient();
        }
        UCNetworkManager.getInstance().getRetrofit();
    }
}
