/*
 * Static checks asking the package manager whether the device declares the face or the iris system
 * feature.
 */
package com.jalrovik.biometric2;

import android.content.pm.PackageManager;

public final class FaceIrisSupport {

    public static boolean hasFace(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FACE);
    }

    public static boolean hasIris(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS);
    }
}
