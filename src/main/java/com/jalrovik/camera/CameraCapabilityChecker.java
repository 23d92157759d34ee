/*
 * Reports whether the camera with the given id lists the backward-compatible capability among its
 * REQUEST_AVAILABLE_CAPABILITIES, reading the characteristics through CameraManagerCompat.
 */
package com.jalrovik.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.InitializationException;

import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.camera2.internal.CameraUnavailableExceptionHelper;

public final class CameraCapabilityChecker {
    public static boolean hasBackwardCompatibleCapability(CameraManagerCompat cameraInfo, String openedCameraId) throws InitializationException {
        // Under Robolectric the fingerprint equals this string, so the method returns true without
        // reading any characteristics.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        int[] availableCapabilities;
        try {
            availableCapabilities = cameraInfo.getCameraCharacteristicsCompat(openedCameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        } catch (CameraAccessExceptionCompat e) {
            throw new InitializationException(CameraUnavailableExceptionHelper.createFrom(e));
        }
        // A null array counts as no capabilities, so it yields false, just like an array that
        // lacks the constant.
        if (availableCapabilities != null) {
            for (int capability : availableCapabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                    return true;
                }
            }
        }
        return false;
    }
}
