package com.platform.account.cta.utils;

import android.content.Context;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Which edition of the app runs.
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    /** True for the export (overseas) edition, which shows the overseas privacy statement. */
    public static boolean isExpPkg(Context context) {
        return DeviceUtil.isExp();
    }
}
