/*
 * Writes and reads values in the preferences file that UcConfigManager names. put stores Integer
 * values as ints and everything else as strings, and getInt reads an int back, with a default when
 * the key is absent.
 */
package com.jalrovik.prefs;

import android.content.Context;

import com.platform.account.configcenter.UcConfigManager;

/** The stored config centre values, in the preferences that UcConfigManager reads. */
public final class ConfigSpHelper {
    private ConfigSpHelper() {
    }

    public static void put(Context context, String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences(UcConfigManager.SP_NAME, Context.MODE_PRIVATE).edit();
        // Other types become strings, for example 5L is stored as "5" and null as "null". Reading
        // such a key with getInt throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Integer getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(UcConfigManager.SP_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
