package com.jalrovik.accountlog;

/**
 * State that the account log's cloud dispatch goes by: whether the user agreement (CTA) has
 * passed, and whether the network is connected.
 */
public final class CloudDispatcher {
    public static volatile boolean ctaPassed;
    public static volatile boolean isNetworkConnected;

    private CloudDispatcher() {
    }
}
