/*
 * Reads package meta-data values by key through PackageUtil, with a variant that falls back to a
 * default.
 */
package com.jalrovik.device;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.utils.os.PackageUtil;

public final class MetaDataUtil {
    private MetaDataUtil() {
    }

    public static String getMetaData(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    public static String getMetaDataOrDefault(Context context, String key, String defaultValue) {
        String value = getMetaData(context, key);
        // Null and empty values both take the default; for example, an empty value under key gives
        // defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
