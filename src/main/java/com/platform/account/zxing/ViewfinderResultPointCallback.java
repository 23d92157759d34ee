package com.platform.account.zxing;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 *  Result point callback for possible result points (dots on the barcode); the points are currently ignored.
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    /**
     * CaptureActivityHandler builds one of these for its DecodeThread. Found points draw nothing.
     */
    ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }

}
