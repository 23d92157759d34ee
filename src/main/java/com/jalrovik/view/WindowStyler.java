package com.jalrovik.view;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;

/** The navigation bar of a page that draws edge to edge: transparent, with no scrim (Android 10+). */
public final class WindowStyler {
    private WindowStyler() {
    }

    public static void apply(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setNavigationBarContrastEnforced(false);
    }
}
