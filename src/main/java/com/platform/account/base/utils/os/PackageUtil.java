/*
 * Wraps package manager queries for this app's meta-data and for other packages' signing and
 * version, and turns every lookup failure into "" or -1.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;

import com.platform.account.base.utils.security.MD5Util;

/**
 * Package manager look-ups.
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Meta-data values of any type come back as text, e.g. an integer 5 gives "5"; a
            // missing key gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    /** The MD5 of the first signing certificate of the package, or "" when it is not installed. */
    @SuppressWarnings("deprecation")
    public static String getSignFormPackage(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is digested, so a package with several signers is matched
            // by that one alone.
            return MD5Util.md5Hex(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /** The packages that may sign in through this app: the caller's own package. */
    public static String[] getSupportLoginPkgs(Context context, String initPkg) {
        // A null initial package gives an empty array, never null.
        return initPkg == null ? new String[0] : new String[]{initPkg};
    }

    public static boolean isInstalled(Context context, String packageName) {
        // Relies on getVersionCode giving -1 only on failure, so a package whose version code is 0
        // still counts as installed.
        return getVersionCode(context, packageName) >= 0;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // From Android P the long code is read and cast to int, which keeps its low 32 bits;
            // earlier versions read the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
