/*
 * Holds one lazily created instance per process over the "account_prefs_store" file, opened
 * through the application context. getValue returns "" for absent keys. putValue opens a fresh
 * editor and applies it asynchronously. The shared editor field keeps its changes pending until a
 * caller commits or applies it.
 */
package com.jalrovik.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.account.base.BizAgent;

/**
 * The app's shared key-value store: one preferences file, read through {@link #prefs} and
 * written through {@link #editor} (callers commit) or {@link #putValue}.
 */
public final class PrefsStore {
    private static final String NAME = "account_prefs_store";
    /**
     * volatile lets the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private static volatile PrefsStore instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private PrefsStore(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context);
                }
            }
        }
        return instance;
    }

    public static PrefsStore getInstance() {
        return getInstance(BizAgent.getInstance().getAppContext());
    }

    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
