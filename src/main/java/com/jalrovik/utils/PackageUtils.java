/*
 * Tells whether a package is installed by asking the package manager for its info.
 */
package com.jalrovik.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Facts about the apps installed on the device. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name always counts as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
