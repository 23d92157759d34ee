/*
 * Static wrappers that read status-bar insets, set key authentication requirements, and turn on
 * the light-navigation-bar appearance bit.
 */
package com.jalrovik.compat;

import android.graphics.Insets;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    public static Insets getStatusBarInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.statusBars());
    }

    public static void setUserAuthRequirements(KeyGenParameterSpec.Builder builder) {
        // A timeout of 0 requires authentication for each use of the key, and either a device
        // credential or a strong biometric satisfies it.
        builder.setUserAuthenticationParameters(0,
                KeyProperties.AUTH_DEVICE_CREDENTIAL | KeyProperties.AUTH_BIOMETRIC_STRONG);
    }

    public static void setSystemBarsAppearanceFlag(WindowInsetsController windowInsetsController) {
        // The value equals the mask, so the bit is set; AuthAndBarsHelper.clearSystemBarsFlag
        // clears the same bit.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

}
