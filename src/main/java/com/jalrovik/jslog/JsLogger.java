package com.jalrovik.jslog;

import com.jalrovik.log.Logger2;

/** Log of the web container's JS API executors. */
public final class JsLogger {
    private JsLogger() {
    }

    public static void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }
}
