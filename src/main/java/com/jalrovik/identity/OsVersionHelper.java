package com.jalrovik.identity;

import com.platform.account.base.utils.os.OSVersionUtil;

/** The maker's OS (ROM) version the device runs; 0 where it has none. */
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
