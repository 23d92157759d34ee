/*
 * Serves the cloud kit's cross-process settings from preference files in the provider's own
 * process, so every caller reads and writes the same store. Requests arrive only through call();
 * the cursor-style methods answer nothing.
 */
package com.jalrovik.cloudsp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The cloud kit's settings shared by all processes of the app, answered through call(): getInt,
 * setInt, getLong, setLong, getString and setString on bundle_key_spkey, one preference file per
 * data type (bundle_key_spdatatype, "public" when absent). A get answers bundle_key_spvalue only
 * when the key is stored. CrossProcSpHelper is the client.
 */
public class CloudAcrossProcDataProvider extends ContentProvider {
    static final String KEY = "bundle_key_spkey";
    static final String DATA_TYPE = "bundle_key_spdatatype";
    static final String VALUE = "bundle_key_spvalue";

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Picks the file by data type: "private" gives cloudkit_across_proc_private, and no type gives
     * cloudkit_across_proc_public.
     */
    private SharedPreferences prefs(Bundle extras) {
        String dataType = extras.getString(DATA_TYPE);
        return getContext().getSharedPreferences("cloudkit_across_proc_" + (dataType == null ? "public" : dataType),
                Context.MODE_PRIVATE);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Without extras or a key, the caller gets null rather than a bundle.
        if (extras == null || extras.getString(KEY) == null) {
            return null;
        }
        String key = extras.getString(KEY);
        SharedPreferences prefs = prefs(extras);
        Bundle result = new Bundle();
        switch (method) {
            case "getInt":
                // The contains check leaves the bundle empty for a missing key, so a caller can
                // tell it apart from a stored 0.
                if (prefs.contains(key)) {
                    result.putInt(VALUE, prefs.getInt(key, 0));
                }
                return result;
            case "getLong":
                if (prefs.contains(key)) {
                    result.putLong(VALUE, prefs.getLong(key, 0L));
                }
                return result;
            case "getString":
                if (prefs.contains(key)) {
                    result.putString(VALUE, prefs.getString(key, null));
                }
                return result;
            case "setInt":
                // A set stores the value held in extras under VALUE; when that entry is missing,
                // Bundle.getInt gives 0 and 0 is stored. apply updates the in-memory map at once
                // and writes the file later.
                prefs.edit().putInt(key, extras.getInt(VALUE)).apply();
                return result;
            case "setLong":
                prefs.edit().putLong(key, extras.getLong(VALUE)).apply();
                return result;
            case "setString":
                prefs.edit().putString(key, extras.getString(VALUE)).apply();
                return result;
            // An unknown method answers null, like a missing key.
            default:
                return null;
        }
    }

    /**
     * No cursor access: these methods return null or 0 and change nothing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
