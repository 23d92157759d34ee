/*
 * Looks up the platform fingerprint manager and checks whether it can be used; a failure comes
 * back as null or false instead of an exception.
 */
package com.jalrovik.hardware.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/** The platform's fingerprint manager and whether fingerprints are enrolled on it. */
public final class FingerprintHelper {
    private FingerprintHelper() {
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        try {
            return context.getSystemService(FingerprintManager.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasEnrolled(FingerprintManager fingerprintManager) {
        try {
            // Both checks must pass: the hardware is present and at least one fingerprint is
            // enrolled. A SecurityException counts as false.
            return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
