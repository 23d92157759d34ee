/*
 * Thin static wrappers over android.util.Log, giving error and debug output under the caller's
 * tag.
 */
package com.jalrovik.feedbacklog;

import android.util.Log;

/** Logging of the feedback screens. */
public final class FeedbackLog {
    /**
     * The constructor is private because the class only holds static methods.
     */
    private FeedbackLog() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
