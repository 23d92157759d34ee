// Stand-in for the OS vendor's app-feature provider SDK (com.oplus.coreapp.appfeature; no registry
// serves it): a() tells whether the system's task bar feature is on, read from the global setting
// "oplus_taskbar_enable" (0 or missing is off).
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AppFeatureProviderUtils {
    private AppFeatureProviderUtils() {
    }

    public static boolean a(ContentResolver resolver) {
        return resolver != null && Settings.Global.getInt(resolver, "oplus_taskbar_enable", 0) != 0;
    }
}
