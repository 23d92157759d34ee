package com.jalrovik.dispatch;

import com.jalrovik.log.Logger2;

/** Logs a failure: its prefix and message joined, under the given tag. */
public final class ConcatLog {
    private ConcatLog() {
    }

    public static void write(String prefix, String message, String tag) {
        Logger2.error(tag, prefix + message);
    }
}
