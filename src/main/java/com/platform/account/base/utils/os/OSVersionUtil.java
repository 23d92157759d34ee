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
     * Whether the version code lies in the interval, written as the config writes it: "[min,max]",
     * with "(" or ")" for an open side and "∞" for no upper bound (as ClearNPStrategy reads it).
     */
    public static boolean isInTheInterval(int versionCode, String interval) {
        String[] bounds = TextUtils.isEmpty(interval) ? new String[0] : interval.split(",");
        String lower = bounds.length < 2 ? "" : bounds[0].trim();
        String upper = bounds.length < 2 ? "" : bounds[1].trim();
        if (lower.isEmpty() || upper.isEmpty()) {
            return false;
        }
        try {
            double min = Double.parseDouble(lower.substring(1));
            boolean aboveMin = lower.startsWith("(") ? versionCode > min : lower.startsWith("[") && versionCode >= min;
            if (upper.contains("\u221e")) {
                return aboveMin;
            }
            double max = Double.parseDouble(upper.substring(0, upper.length() - 1));
            return aboveMin && (upper.endsWith(")") ? versionCode < max : upper.endsWith("]") && versionCode <= max);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
