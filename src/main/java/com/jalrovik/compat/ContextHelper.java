package com.jalrovik.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Context lookups that work on every API level. */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static final class ColorHelper {
        private ColorHelper() {
        }

        /** The colour of the resource in the context's theme. */
        public static int getColor(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }
    }
}
