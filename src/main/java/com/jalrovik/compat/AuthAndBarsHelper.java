/*
 * Static one-call wrappers over three platform APIs. One requires strong-biometric authentication
 * on a key being generated. One clears the light-navigation-bar appearance bit. One reports
 * whether the status bars are visible in the given insets.
 */
package com.jalrovik.compat;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class AuthAndBarsHelper {
    public static void setUserAuthParams(KeyGenParameterSpec.Builder builder) {
        // A timeout of 0 requires authentication for every use of the key, and only a strong
        // biometric is accepted; SystemBarsHelper also allows device credentials.
        builder.setUserAuthenticationParameters(
                0, KeyProperties.AUTH_BIOMETRIC_STRONG);
    }

    public static void clearSystemBarsFlag(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(
                0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static boolean isStatusBarVisible(WindowInsets windowInsets) {
        return windowInsets.isVisible(WindowInsets.Type.statusBars());
    }

}
