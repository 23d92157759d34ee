package com.jalrovik.base;

import android.content.Context;

import com.platform.account.base.utils.ui.NavigationBarUtils;

/** Screen facts for page layout. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Full screen: the system navigates by gestures, so the bottom inset is only the gesture
     * handle (or nothing, when that is hidden) instead of a button bar.
     */
    public static boolean isFullScreen(Context context) {
        return NavigationBarUtils.isGestureNavMode(context);
    }
}
