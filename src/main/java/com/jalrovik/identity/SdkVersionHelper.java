package com.jalrovik.identity;

import android.os.Build;

/** The Android version the device runs, as its SDK level. */
public final class SdkVersionHelper {
    private SdkVersionHelper() {
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Whether the region is read under its older property name: on versions before Android N. */
    public static boolean usesLegacyRegionKey() {
        return getOsVersion() < Build.VERSION_CODES.N;
    }
}
