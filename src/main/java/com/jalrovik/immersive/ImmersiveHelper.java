package com.jalrovik.immersive;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.core.view.WindowInsetsControllerCompat;

/** The status bar text of a page drawn under the status bar: dark on a light (day) theme. */
public final class ImmersiveHelper {
    private ImmersiveHelper() {
    }

    public static boolean isDarkStatusBarText(Activity activity) {
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }
}
