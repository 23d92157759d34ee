package com.jalrovik.identity;

import android.os.Build;

/** The Android version the device runs, as its SDK level. */
public final class DeviceUtil21 {
    private DeviceUtil21() {
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }
}
