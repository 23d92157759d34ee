/*
 * Reads and writes boolean flags in one private preferences file, opened through the application
 * context so any Context can be passed.
 */
package com.platform.account.cta.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the user's answer to the privacy statement is kept.
 */
public final class CtaSPreferenceHelper {
    private static final String SP_NAME = "ac_cta_preference";

    private CtaSPreferenceHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, and a getBoolean right after already sees the
        // new value in memory.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }
}
