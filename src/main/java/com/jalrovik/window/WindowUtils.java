/*
 * Static helpers that find the Activity behind a Context and read its window state: multi-window
 * mode and orientation.
 */
package com.jalrovik.window;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * The activity a context belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        // Activity is itself a ContextWrapper, so it is tested before unwrapping; a context that
        // is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        // A null activity counts as not in multi-window mode.
        return activity != null && activity.isInMultiWindowMode();
    }

    public static boolean isLandscape(Configuration configuration) {
        // Both portrait and ORIENTATION_UNDEFINED give false.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
