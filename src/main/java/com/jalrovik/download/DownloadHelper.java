/*
 * Lazily creates one shared instance, using double-checked locking on a volatile field.
 */
package com.jalrovik.download;

import android.content.Context;

/** The upgrade package download, one per application. */
public final class DownloadHelper {
    private static volatile DownloadHelper instance;
    public final Context context;

    private DownloadHelper(Context context) {
        this.context = context;
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's; every later call
                    // returns this instance, whatever context it passes.
                    instance = new DownloadHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
