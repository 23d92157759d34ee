/*
 * Typed get, put and remove over the private "account_sp" SharedPreferences file. On reads, the
 * runtime type of the default value picks the getter; on writes, the runtime type of the value
 * picks the setter. A key must therefore be read with a default of the same type it was stored
 * with. Each write is a separate edit committed with apply, which updates memory at once and saves
 * to disk in the background.
 */
package com.jalrovik.dr;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPrefs {
    public static <T> T getValue(Context context, String name, T defaultValue) {
        return readValue(getPrefs(context), name, defaultValue);
    }

    /**
     * Supported types are String, Integer, Boolean, Float and Long. For example, a default of 0 is
     * an Integer and reads with getInt, so a key stored as Long needs a default such as 0L. Any
     * other default, including null, returns null without reading.
     */
    public static <T> T readValue(SharedPreferences sharedPreferences, String key, T defaultValue) {
        if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue)));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue)));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue)));
        } else {
            return defaultValue instanceof Long ? (T) Long.valueOf(sharedPreferences.getLong(key, (( Long) defaultValue))) : null;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
    }

    /**
     * Types outside the five supported ones are stored as their toString text; a null value
     * reaches value.toString() and throws NullPointerException.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        if (value instanceof String) {
            edit.putString(key, ((String) value));
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value));
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value));
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value));
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value));
        } else {
            edit.putString(key, value.toString());
        }
        edit.apply();
    }

    public static void removeValue(Context context, String key) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.remove(key);
        edit.apply();
    }
}
