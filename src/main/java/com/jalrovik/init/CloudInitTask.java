package com.jalrovik.init;

import com.heytap.cloudkit.libsync.init.CloudInitManager;

/**
 * Holds no state. Each run just calls CloudInitManager.initCheckUpload().
 */
public final class CloudInitTask implements Runnable {
    public CloudInitTask() {
    }

    @Override
    public final void run() {
        CloudInitManager.initCheckUpload();
    }
}
