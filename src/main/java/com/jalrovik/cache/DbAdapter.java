/*
 * Stores and reads back one integer through a ContentResolver, at the uri held by the shared
 * TrackUploadUris. saveValue sends the value to ResolverWriter as a JSON object with a "value"
 * field. getValue queries the same uri and reads the first column of the first row. Every adapter
 * shares the store made by the first one.
 */
package com.jalrovik.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.config.TrackUploadUris;
import com.oplus.nearx.track.internal.utils.Logger;
import com.jalrovik.provider.ResolverHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class DbAdapter {
    public static DbAdapter instance;
    public final TrackUploadUris store;
    public final ResolverWriter writer;

    /**
     * The first adapter creates the shared TrackUploadUris. Later dbName arguments are ignored, and every
     * adapter uses that same store.
     */
    public DbAdapter(Context context, String dbName) {
        if (TrackUploadUris.instance == null) {
            TrackUploadUris.instance = new TrackUploadUris(dbName);
        }
        this.store = TrackUploadUris.instance;
        this.writer = new ResolverWriter(context);
    }

    public final void saveValue(int value) {
        try {
            // If building the JSON fails, the error is logged and nothing is written.
            this.writer.write((Uri) this.store.uri, new JSONObject().put("value", value));
        } catch (JSONException e) {
            Logger.INSTANCE.error("DbAdapter", e.toString(), null);
        }
    }

    /**
     * Returns 0 when the uri is null, its path is empty, the query gives no rows or throws, or the
     * path key is anything other than "activity_started_count". Only for that key is the integer
     * in the first row's first column returned.
     */
    public final int getValue() {
        ResolverHolder holder = this.writer;
        Uri uri = (Uri) this.store.uri;
        String[] values = null;
        if (uri != null) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                Cursor cursor = null;
                try {
                    // The key is the uri path without its leading slash
                    String key = path.substring(1);
                    cursor = ((ContentResolver) holder.resolver).query(uri, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // On a new cursor, moveToNext goes to the first row.
                        cursor.moveToNext();
                        if ("activity_started_count".equals(key)) {
                            values = new String[]{String.valueOf(cursor.getInt(0))};
                        }
                    }
                } catch (Exception e) {
                    Logger.INSTANCE.error("PersistentDataOperation", e.toString(), null);
                } finally {
                    // The cursor is closed in finally, so it is released even when reading it
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return (values == null || values.length <= 0) ? 0 : Integer.parseInt(values[0]);
    }
}
