package com.jalrovik.utils;

import android.content.res.Resources;

/** Device facts the cloud SDK's pages depend on. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A tablet: the smallest screen width is at least 600 dp. */
    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
