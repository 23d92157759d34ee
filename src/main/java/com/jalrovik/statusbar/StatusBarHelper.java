package com.jalrovik.statusbar;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/** The status bar of a dark (night mode) page: light icons over its dark background. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void applyStatusBarStyle(Window window) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }
}
