/*
 * Reads and writes single values in one private preferences file named by SP_NAME. The overload is
 * picked by the Java type of the default or value passed. Every call looks the file up again
 * through the given context, so callers hold no state. Writes go through apply, which updates the
 * in-memory values at once and stores them on disk later.
 */
package com.platform.account.base.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's common preferences file.
 */
public final class SPreferenceCommonHelper {
    private static final String SP_NAME = "account_common_sp";

    private SPreferenceCommonHelper() {
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defaultValue) {
        return getSharedPreference(context).getString(key, defaultValue);
    }

    /**
     * The overload follows the default's type: reading a key stored as a long with get(context,
     * key, 0) picks this int version, and SharedPreferences throws ClassCastException, so pass 0L
     * instead.
     */
    public static int get(Context context, String key, int defaultValue) {
        return getSharedPreference(context).getInt(key, defaultValue);
    }

    public static long get(Context context, String key, long defaultValue) {
        return getSharedPreference(context).getLong(key, defaultValue);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return getSharedPreference(context).getBoolean(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }
}
