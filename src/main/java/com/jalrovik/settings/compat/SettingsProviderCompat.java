package com.jalrovik.settings.compat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/** Writes a setting through the settings provider's URI, for releases before Android Q. */
public final class SettingsProviderCompat {
    private SettingsProviderCompat() {
    }

    public static Uri putString(ContentResolver resolver, Uri uri, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        return resolver.insert(uri, values);
    }
}
