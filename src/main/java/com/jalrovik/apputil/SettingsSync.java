/*
 * Writes and reads string values in one private shared-preferences file, named by PREFS, through
 * an app context.
 */
package com.jalrovik.apputil;

import android.content.Context;

import com.platform.account.base.BizAgent;

/** Keeps values that other account processes read, in the app's shared settings file. */
public final class SettingsSync {
    public static final String PREFS = "account_settings_sync";

    private SettingsSync() {
    }

    /**
     * The value comes before the key. When BizAgent has no app context yet, nothing is saved.
     * apply writes in the background.
     */
    public static void save(String value, String key) {
        Context context = BizAgent.getInstance().getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    /**
     * Returns null when the key was never saved.
     */
    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
