package com.jalrovik.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's settings from the manifest's meta-data (app ids and keys of the third-party
 * sign-ins, push keys, publish area).
 */
public final class ConfigUtils {
    /** The permission that saving a picture into the shared storage needs. */
    public static final String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ConfigUtils() {
    }

    /**
     * The meta-data of the named package, or null when the package or its meta-data is missing.
     */
    public static Bundle getMetaData(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle metaData = context == null ? null : getMetaData(context, context.getPackageName());
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The value under key, or an empty string when it is not set.
     */
    public static String getSecretValue(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getSecretValueOrDefault(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }
}
