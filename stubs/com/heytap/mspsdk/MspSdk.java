package com.heytap.mspsdk;

import android.content.Context;

/**
 * Stand-in for the maker's MSP SDK entry (not served by any registry): it keeps the application
 * context that init hands it, and pre-connecting only marks the core as connected once init ran.
 */
public final class MspSdk {
    private static Context appContext;
    private static boolean coreConnected;

    private MspSdk() {
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** Throws IllegalStateException when init has not run yet. */
    public static synchronized void preConnectToMspCore() {
        if (appContext == null) {
            throw new IllegalStateException("MspSdk.init must run first");
        }
        coreConnected = true;
    }

    public static synchronized boolean isCoreConnected() {
        return coreConnected;
    }
}
