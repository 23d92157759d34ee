package com.sdk.base.module.manager;

import android.content.Context;

/**
 * Stand-in for the China Unicom one-key sign-in SDK's set-up (a carrier sign-in service, not
 * rebuilt): keeps the context it is started with.
 */
public final class SDKManager {
    private static Context sContext;
    private static boolean sUseCache = true;

    private SDKManager() {
    }

    public static void init(Context context, String appId, String appSecret) {
        sContext = context;
    }

    public static void setUseCache(boolean useCache) {
        sUseCache = useCache;
    }
}
