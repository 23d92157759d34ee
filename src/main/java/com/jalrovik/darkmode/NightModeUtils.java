package com.jalrovik.darkmode;

import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Night-mode helpers of the pages: whether the dark theme shows, and keeping the system's forced
 * darkening off views that bring their own dark colours.
 */
public final class NightModeUtils {

    private NightModeUtils() {
    }

    public static boolean isNightMode(Context context) {
        return DarkModeUtil.isNightMode(context);
    }

    /** From API 29 the system may darken a light view by force; false keeps it as drawn. */
    public static void setForceDarkAllowed(View view, boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allowed);
        }
    }
}
