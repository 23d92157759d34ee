package com.jalrovik.settings.compat;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

/** The device's secure settings table, read and written by name (BootRegPageUtils' boot page). */
public final class SettingsCompat {
    public static final Uri CONTENT_URI = Settings.Secure.CONTENT_URI;

    private SettingsCompat() {
    }

    public static String getString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }

    public static boolean putString(ContentResolver resolver, String name, String value) {
        return Settings.Secure.putString(resolver, name, value);
    }
}
