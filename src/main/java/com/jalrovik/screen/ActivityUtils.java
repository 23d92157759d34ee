package com.jalrovik.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The size of the window an activity shows in, in pixels. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
