package com.platform.account.zxing;

import com.jalrovik.x5.i;
import com.jalrovik.x5.j;

/**
 *  Result point callback for possible result points (dots on the barcode); the points are currently ignored.
 */
final class ViewfinderResultPointCallback implements j {

    private final ViewfinderView viewfinderView;

    /**
     * CaptureActivityHandler builds one of these for its DecodeThread. Found points draw nothing.
     */
    ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(i point) {
    }

}
