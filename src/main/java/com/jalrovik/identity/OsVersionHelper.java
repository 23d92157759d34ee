package com.jalrovik.identity;

import com.platform.account.base.utils.os.OSVersionUtil;

/** The OS version the device runs; this build reports the Android SDK level. */
public final class OsVersionHelper {
    private OsVersionHelper() {
    }

    /** Whether the device reports an OS version at all. */
    public static boolean isSupportedOs() {
        return getOsVersion() > 0;
    }

    public static int getOsVersion() {
        return OSVersionUtil.getOSVersionCode();
    }
}
