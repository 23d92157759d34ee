/*
 * Static wrappers that fetch the KeyguardManager system service from a context and ask it whether
 * the device is secure.
 */
package com.jalrovik.biometric2;

import android.app.KeyguardManager;
import android.content.Context;

public final class KeyguardHelper {

    public static KeyguardManager getKeyguardManager(Context context) {
        return context.getSystemService(KeyguardManager.class);
    }

    public static boolean isDeviceSecure(KeyguardManager keyguardManager) {
        return keyguardManager.isDeviceSecure();
    }
}
