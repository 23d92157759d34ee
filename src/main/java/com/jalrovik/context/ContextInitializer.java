package com.jalrovik.context;

import android.content.Context;

/**
 * Keeps the application context handed over at process start (TingleProvider.onCreate).
 */
public final class ContextInitializer {
    public static volatile Context context;

    private ContextInitializer() {
    }

    public static void init(Context base) {
        if (base != null && context == null) {
            Context app = base.getApplicationContext();
            context = app != null ? app : base;
        }
    }
}
