/*
 * Lays a page out under transparent system bars and reads two secure settings about the navigation
 * bar. It also pads a view by the navigation bar's height for boot-guide pages.
 */
package com.platform.account.base.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

public final class NavigationBarUtils {

    private static final int NAV_MODE_GESTURE = 2;

    private NavigationBarUtils() {
    }

    /**
     * Draws the page under transparent status and navigation bars.
     */
    public static void generateTranslucentBar(Activity activity) {
        Window window = activity.getWindow();
        // These flags let the content extend behind the status and navigation bars without hiding
        // them, so the page pads itself where it needs to.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static boolean isGestureNavMode(Context context) {
        // An absent setting reads as 0, which is not the gesture mode.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURE;
    }

    public static boolean isGuideBarHidden(Context context) {
        // Any non-zero value counts as hidden; an absent setting reads as 0, not hidden.
        return Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0) != 0;
    }

    /**
     * Pages of the boot guide lie under the navigation bar, so their bottom content is lifted by its
     * height.
     */
    public static void adapterNavigationBarHeight(View view, boolean isFromBootGuide) {
        if (view == null || !isFromBootGuide) {
            return;
        }
        // The height is added to the current bottom padding, so each call on the same view adds it
        // again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom() + getNavigationBarHeight(view.getContext()));
    }

    private static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The framework dimen is looked up by name; the result is 0 when the identifier is not
        // found.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
