/*
 * Reads the night bits of the current resource configuration.
 */
package com.jalrovik.darkmode;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the context shows the dark (night) theme.
 */
public final class DarkModeUtil {

    private DarkModeUtil() {
    }

    public static boolean isNightMode(Context context) {
        // The mask keeps only the night bits, so a night-yes value gives true while night-no or
        // undefined give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
