package com.jalrovik.ucnetwork;

import com.jalrovik.ucrequest.RequestEnv;
import com.jalrovik.ucrequest.RequestExecutor;

/** Holds the request executor and environment the init set up. */
public final class UCNetworkManager {
    public static final class Holder {
        public static final UCNetworkManager INSTANCE = new UCNetworkManager();
    }

    public RequestExecutor requestExecutor;
    public RequestEnv requestEnv;

    private UCNetworkManager() {
    }
}
