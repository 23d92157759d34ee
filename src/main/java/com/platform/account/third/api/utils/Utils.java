package com.platform.account.third.api.utils;

import android.content.Context;

import com.platform.account.base.utils.os.PackageUtil;

/**
 * Helpers of the third-party sign-in module.
 */
public final class Utils {
    private Utils() {
    }

    /** A manifest meta-data value of this app (a third-party app key), or "" when not declared. */
    public static String getMetaDataByKey(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /**
     * The callers pass strings stored in hidden form; this build does not reveal them and hands the
     * stored text back as it is.
     */
    public static String getNormalStrByXor8(String stored) {
        return stored;
    }
}
