package com.platform.account.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.window.embedding.SplitController;
import androidx.window.embedding.SplitInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Facts about the screen a page shows on, and whether the page may be captured.
 */
public final class AcScreenUtils {
    /** Smallest width, in dp, from which a screen counts as middle-sized (small tablet, unfolded phone). */
    private static final int MIDDLE_SCREEN_MIN_DP = 600;
    /** Smallest width, in dp, from which a screen counts as large (tablet). */
    private static final int LARGE_SCREEN_MIN_DP = 840;

    private AcScreenUtils() {
    }

    /** True when the page shows beside another in a split (activity embedding). */
    public static boolean isActivityEmbedded(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            SplitController controller = SplitController.getInstance();
            if (!controller.isSplitSupported()) {
                return false;
            }
            // The listener hears the current splits at once when it is added.
            AtomicBoolean embedded = new AtomicBoolean();
            Consumer<List<SplitInfo>> listener = splits -> {
                for (SplitInfo split : splits) {
                    if (split.contains(activity)) {
                        embedded.set(true);
                    }
                }
            };
            controller.addSplitListener(activity, Runnable::run, listener);
            controller.removeSplitListener(listener);
            return embedded.get();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMiddleScreen(Context context) {
        int sw = context.getResources().getConfiguration().smallestScreenWidthDp;
        return sw >= MIDDLE_SCREEN_MIN_DP && sw < LARGE_SCREEN_MIN_DP;
    }

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    /** True when the page shows in a window beside others (multi-window). */
    public static boolean isMagicWindows(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /** The same, on Android 13 and later, where such windows keep their own page size. */
    public static boolean isMagicWindowsOS13(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.isInMultiWindowMode();
    }

    /** The page's content cannot be captured or shown in the recent apps. */
    public static void disableScreenshots(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** A page of the sign-in flow keeps its host activity out of screenshots. */
    public static void disableScreenshots(Fragment fragment) {
        disableScreenshots(fragment.requireActivity());
    }

    public static void setDisableScreenShot(Activity activity) {
        disableScreenshots(activity);
    }

    public static void setAllowScreenShot(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
