/*
 * Static check of whether the package manager reports the fingerprint system feature.
 */
package com.jalrovik.biometric2;

import android.content.pm.PackageManager;

public final class FingerprintSupport {

    public static boolean hasFingerprint(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
