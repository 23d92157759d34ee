package com.jalrovik.netinit;

import android.content.Context;

import com.jalrovik.client.AccountBridge;

/** Holds the account network client the init made. */
public final class AcNetworkManager {
    public static final class Holder {
        public static final AcNetworkManager INSTANCE = new AcNetworkManager();
    }

    public Context context;
    public AccountBridge client;

    private AcNetworkManager() {
    }
}
