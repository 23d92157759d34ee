package com.jalrovik.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.jalrovik.provider.ResolverHolder;
import com.oplus.nearx.track.internal.utils.Logger;

import org.json.JSONObject;

/** Writes values through the content resolver; a missing provider writes nothing. */
public final class ResolverWriter extends ResolverHolder {

    public ResolverWriter(Context context) {
        super(context);
    }

    /** Stores the JSON text as the row's value. */
    public void write(Uri uri, JSONObject value) {
        ContentValues values = new ContentValues();
        values.put("value", value.toString());
        insertValues(uri, values);
    }

    /** Returns 1 when the provider took the row, else 0. */
    public int insertValues(Uri uri, ContentValues values) {
        try {
            return ((ContentResolver) resolver).insert(uri, values) == null ? 0 : 1;
        } catch (Exception e) {
            Logger.INSTANCE.error("ResolverWriter", e.toString(), null);
            return 0;
        }
    }
}
