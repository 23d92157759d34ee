package com.jalrovik.idenv;

import android.content.Context;

/** Where the device ids are read: the app context and whether the system id provider is there. */
public final class IdEnvironment {
    public static volatile Context appContext;
    public static volatile boolean providerAvailable;

    private IdEnvironment() {
    }

    /** True once the id provider has an app context to work with. */
    public static boolean checkEnvironment() {
        return appContext != null;
    }
}
