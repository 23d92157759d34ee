package com.jalrovik.device;

import android.os.Build;

/** Whether requests leave out the Wi-Fi name: from Android 10 on, reading it needs the location permission. */
public final class WifiInfoHelper {
    private WifiInfoHelper() {
    }

    public static boolean shouldSkipWifiSsid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
