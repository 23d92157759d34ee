package com.jalrovik.support;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Flags of the install commit's pending intent: the installer fills in the result extras, so it
 * must stay mutable where the platform asks for a choice.
 */
public final class PendingIntentFlags {
    private PendingIntentFlags() {
    }

    public static int getFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return flags;
    }
}
