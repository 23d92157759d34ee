package com.jalrovik.accountlog;

import com.jalrovik.log.AccountNearLog;

/**
 * State that the account log's cloud dispatch goes by: whether the user agreement (CTA) has
 * passed, and whether the network is connected.
 */
public final class CloudDispatcher {
    public static volatile boolean ctaPassed;
    public static volatile boolean isNetworkConnected;

    public static final class Holder {
        public static final CloudDispatcher INSTANCE = new CloudDispatcher();
    }

    private CloudDispatcher() {
    }

    /** Deletes the account log files under path (a file or a whole folder). */
    public static void deleteLogFiles(String path) {
        AccountNearLog.Holder.INSTANCE.deleteLogFiles(path);
    }
}
