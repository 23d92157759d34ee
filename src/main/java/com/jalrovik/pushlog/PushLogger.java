package com.jalrovik.pushlog;

import com.jalrovik.feedback.support.SdkUtils;

/** Log of the push client: the push lines of {@link SdkUtils}, under its tag. */
public final class PushLogger {
    private PushLogger() {
    }

    public static void d(String msg) {
        SdkUtils.logDebugMessage(msg);
    }

    public static void e(String msg) {
        SdkUtils.logErrorMessage(msg);
    }
}
