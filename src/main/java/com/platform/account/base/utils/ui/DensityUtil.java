/*
 * Converts between dp and pixels using the display metrics of the context's resources, reports the
 * screen size, and can force font scale 1 on a Resources object.
 */
package com.platform.account.base.utils.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * The resources with the system font scale reset to 1, so text sizes stay as laid out.
     */
    public static Resources getFontNoScaleResource(Context context, Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // The Resources object passed in is changed in place, so every user of it sees font scale
        // 1 afterwards; it is updated only when the scale differs.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated: 2400 px at density 2.75 gives 872.
        return (int) (metrics.heightPixels / metrics.density);
    }

    /** dp in pixels of this screen, rounded. */
    public static int dip2px(Context context, float dp) {
        // Rounded rather than truncated: 16 dp at density 2.75 is 44 px, and 1 dp at 1.5 is 1.5
        // px, which rounds to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
