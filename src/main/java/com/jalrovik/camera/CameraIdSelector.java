/*
 * Maps a requested lens facing to the other id of the pair "0" and "1", or returns null when that
 * mapping does not apply.
 */
package com.jalrovik.camera;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import androidx.camera.camera2.internal.compat.CameraManagerCompat;

import java.util.List;

public final class CameraIdSelector {
    public static String selectCameraIdByLensFacing(CameraManagerCompat cameraInfo, Integer lensFacing, List<String> cameraIdList) throws CameraAccessExceptionCompat {
        String str = null;
        if (lensFacing == null) {
            return null;
        }
        // This applies only when both "0" and "1" are listed. Facing 1, with camera "0" reporting
        // facing 1, gives "1". Facing 0, with camera "1" reporting 0, gives "0". Any other value,
        // such as 2, leaves the result null.
        if (cameraIdList.contains("0") && cameraIdList.contains("1")) {
            if (lensFacing.intValue() == 1) {
                if (cameraInfo.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING).intValue() == 1) {
                    str = "1";
                }
            } else if (lensFacing.intValue() == 0 && cameraInfo.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING).intValue() == 0) {
                str = "0";
            }
        }
        return str;
    }
}
