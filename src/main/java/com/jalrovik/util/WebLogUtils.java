package com.jalrovik.util;

import android.app.Activity;

/** Names the page that a web log line came from. */
public final class WebLogUtils {

    private WebLogUtils() {
    }

    /** One id per activity instance: its class name and identity hash. */
    public static String getPageId(Activity activity) {
        if (activity == null) {
            return "";
        }
        return activity.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
