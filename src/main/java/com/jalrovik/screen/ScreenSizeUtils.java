package com.jalrovik.screen;

/**
 * Window size classes by width in dp.
 */
public final class ScreenSizeUtils {

    /** Widths below this are the compact (phone portrait) class. */
    private static final int SMALL_SCREEN_MAX_WIDTH_DP = 600;

    private ScreenSizeUtils() {
    }

    public static boolean isSmallScreen(int screenWidthDp) {
        return screenWidthDp < SMALL_SCREEN_MAX_WIDTH_DP;
    }
}
