package com.jalrovik.cameracontrol;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Capture-pipeline checks on camera2 results: whether auto focus, auto exposure and auto white
 * balance have settled before a still capture.
 */
public final class CaptureControl {

    private CaptureControl() {
    }

    /** A task of the capture pipeline that waits for results. */
    public static final class ResultTask {
        /** Decides whether a capture result is the one the task waits for. */
        public interface Condition {
            boolean isSatisfied(TotalCaptureResult totalCaptureResult);
        }
    }

    /** Waits for converged results; waitCount counts the results seen so far. */
    public static final class WaitTask {
        public int waitCount;
    }

    /** Checks results before a capture; checkCount counts the checks made so far. */
    public static final class CheckTask {
        public int checkCount;
    }

    /**
     * Whether focus, exposure and white balance have settled in the result. A null result has not
     * settled. With torchAsFlash the exposure counts as settled whatever its state, since the
     * torch and not the flash lights the capture.
     */
    public static boolean checkResult(TotalCaptureResult result, boolean torchAsFlash) {
        if (result == null) {
            return false;
        }
        Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        boolean focusSettled = afMode == null || afMode == CaptureResult.CONTROL_AF_MODE_OFF
                || afState == null
                || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED;
        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        boolean exposureSettled = torchAsFlash || aeState == null
                || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || aeState == CaptureResult.CONTROL_AE_STATE_LOCKED;
        Integer awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
        boolean whiteBalanceSettled = awbState == null
                || awbState == CaptureResult.CONTROL_AWB_STATE_CONVERGED
                || awbState == CaptureResult.CONTROL_AWB_STATE_LOCKED;
        return focusSettled && exposureSettled && whiteBalanceSettled;
    }
}
