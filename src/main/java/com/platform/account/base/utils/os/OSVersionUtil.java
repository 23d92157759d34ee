package com.platform.account.base.utils.os;

import android.os.Build;
import android.text.TextUtils;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Android and OS version checks.
 */
public final class OSVersionUtil {
    private OSVersionUtil() {
    }

    /**
     * The maker's OS (ROM) version code, read from the OS build class and method that UCXor8Util
     * names; 0 where the OS has none (a plain Android host).
     */
    public static int getOSVersionCode() {
        try {
            return (Integer) Class.forName(UCXor8Util.clazzColorSysBuild())
                    .getMethod(UCXor8Util.methodColorSysVersion()).invoke(null);
        } catch (Exception | LinkageError e) {
            return 0;
        }
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Whether the version code lies in the interval, written "min-max" ("-max" or "min-" leave a
     * side open) or as one version.
     */
    public static boolean isInTheInterval(int versionCode, String interval) {
        if (TextUtils.isEmpty(interval)) {
            return true;
        }
        try {
            int dash = interval.indexOf('-');
            if (dash < 0) {
                return versionCode == Integer.parseInt(interval.trim());
            }
            String min = interval.substring(0, dash).trim();
            String max = interval.substring(dash + 1).trim();
            return (min.isEmpty() || versionCode >= Integer.parseInt(min))
                    && (max.isEmpty() || versionCode <= Integer.parseInt(max));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
