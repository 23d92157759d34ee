// Stand-in for the maker's brand-environment SDK (com.heytap.msp.sdk.brand), which no registry
// serves: the two calls the user centre makes. The SDK's check asks the maker's system services
// whether this app runs on a device of another brand, where the page must close; this machine has
// no such service, so the stand-in reports the device's own environment as matching.
package com.heytap.msp.sdk.brand;

import android.content.Context;

public final class BrandEnvSdk {
    private static Context sContext;

    private BrandEnvSdk() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** True when the page must close because the brand environment does not match. */
    public static boolean checkBrandEnv(Context context) {
        if (sContext == null) {
            throw new IllegalStateException("BrandEnvSdk.init was not called");
        }
        return false;
    }
}
