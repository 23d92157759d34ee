package com.jalrovik.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import androidx.window.embedding.SplitController;

/**
 * How an activity is laid out on the screen: in a split beside another activity, in multi-window,
 * or on a large screen.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Whether the activity shows in a split: split rules are registered and the activity's window
     * is narrower than its task's, outside multi-window. Any failure counts as not embedded.
     */
    public static boolean isActivityEmbedded(Activity activity) {
        if (activity == null || activity.isInMultiWindowMode()) {
            return false;
        }
        try {
            SplitController controller = SplitController.getInstance();
            if (!controller.isSplitSupported() || controller.getSplitRules().isEmpty()) {
                return false;
            }
            WindowManager windowManager = activity.getWindowManager();
            return windowManager.getCurrentWindowMetrics().getBounds().width()
                    < windowManager.getMaximumWindowMetrics().getBounds().width();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInMultiWindow(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /** A large screen: the smallest width is 600 dp or more. */
    public static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
