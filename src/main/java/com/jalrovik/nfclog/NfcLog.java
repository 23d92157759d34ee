/*
 * Passes debug and error lines, with their tag, straight on to Logger2. It has no state and cannot
 * be instantiated.
 */
package com.jalrovik.nfclog;

import com.jalrovik.log.Logger2;

/** The wallet card helpers' log. */
public final class NfcLog {
    private NfcLog() {
    }

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void error(String tag, String message) {
        Logger2.error(tag, message);
    }
}
