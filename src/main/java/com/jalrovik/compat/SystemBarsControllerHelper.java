/*
 * Turns off only the light-status-bar appearance bit: a value of 0 under that mask leaves other
 * appearance bits unchanged.
 */
package com.jalrovik.compat;

import android.view.WindowInsetsController;

public final class SystemBarsControllerHelper {
    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(
                0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

}
