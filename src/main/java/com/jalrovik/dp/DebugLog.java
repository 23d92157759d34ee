/*
 * Gates debug and error logging on the persist.sys.assert.panic system property. The property is
 * read once at class load and read again by SettingsObserver whenever its observed content
 * changes. Both log methods call String.format only when arguments are given.
 */
package com.jalrovik.dp;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemProperties;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugLog {
    public static final AtomicBoolean observing = new AtomicBoolean(false);
    /**
     * Starts from the property at class load, and SettingsObserver.onChange overwrites it.
     */
    public static boolean debugEnabled = readPanicProperty();
    public static volatile DebugLog instance;

    public static void debug(String tag, String msg, Object... args) {
        if (debugEnabled) {
            // A null message logs as an empty string. With no args the text is logged as is, so
            // debug(t, "100%") prints "100%", while debug(t, "%d%%", 5) prints "5%".
            if (msg == null) {
                msg = "";
            } else if (args.length > 0) {
                msg = String.format(msg, args);
            }

            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if (debugEnabled) {
            if (msg == null) {
                msg = "";
            } else if (args.length > 0) {
                msg = String.format(msg, args);
            }

            Log.e(tag, msg);
        }
    }

    public static boolean readPanicProperty() {
        String key = "persist.sys.assert.panic";
        // Returns false when the property is unset.
        return SystemProperties.getBoolean(key, false);
    }

    public static final class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The changed uri is ignored; the flag is always refreshed from the system property
            // itself.
            DebugLog.debugEnabled = readPanicProperty();
        }
    }
}
