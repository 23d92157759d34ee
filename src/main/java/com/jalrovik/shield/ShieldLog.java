package com.jalrovik.shield;

import android.util.Log;

/** The log of the caller-key check (tag "AppPlatform.Shield"); debug lines only when debugEnabled. */
public final class ShieldLog {
    public static boolean debugEnabled;

    private ShieldLog() {
    }

    public static void error(String message) {
        Log.e("AppPlatform.Shield", message);
    }
}
