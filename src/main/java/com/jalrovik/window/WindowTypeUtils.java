package com.jalrovik.window;

import android.content.Context;

/**
 * The window's width class: 1 small (under 600 dp, a phone), 2 middle (600 to 839 dp, a foldable
 * or small tablet), 3 large (840 dp and wider).
 */
public final class WindowTypeUtils {
    public static final int SMALL = 1;
    public static final int MIDDLE = 2;
    public static final int LARGE = 3;

    private WindowTypeUtils() {
    }

    public static int getWindowType(Context context) {
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        if (widthDp >= 840) {
            return LARGE;
        }
        return widthDp >= 600 ? MIDDLE : SMALL;
    }
}
