package com.jalrovik.dr;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPrefs {
    public static <T> T getValue(Context context, String name, T t) {
        return readValue(getPrefs(context), name, t);
    }

    public static <T> T readValue(SharedPreferences sharedPreferences, String str, T t) {
        if (t instanceof String) {
            return (T) sharedPreferences.getString(str, (String) t);
        } else if (t instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(str, ((Integer) t)));
        } else if (t instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) t)));
        } else if (t instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(str, ((Float) t)));
        } else {
            return t instanceof Long ? (T) Long.valueOf(sharedPreferences.getLong(str, (( Long) t))) : null;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String str, Object obj) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        if (obj instanceof String) {
            edit.putString(str, ((String) obj));
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj));
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj));
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj));
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj));
        } else {
            edit.putString(str, obj.toString());
        }
        edit.apply();
    }

    public static void removeValue(Context context, String str) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.remove(str);
        edit.apply();
    }
}
