package com.jalrovik.logenv;

import android.content.Context;

/** The context the log settings are made in. */
public final class LogEnv {
    public static Context context;

    private LogEnv() {
    }

    public static void prepare(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
