package com.jalrovik.window;

import android.content.Context;
import android.view.View;

/**
 * Keeps a scrolling list clear of the navigation bar: its bottom padding follows the bottom
 * system inset. The caller removes the listener when its view goes.
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static void applyInsets(Context context, View view) {
        final int basePadding = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                    basePadding + insets.getSystemWindowInsetBottom());
            return insets;
        });
        view.requestApplyInsets();
    }
}
