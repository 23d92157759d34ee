/*
 * Builds one seven-entry attribute-id table for COUIFullscreenScanView at class load, storing
 * slots 0 to 6 before the field is assigned.
 */
package com.support.scanview;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIFullscreenScanView;

    static {
        int[] fullscreenScanViewAttrs = new int[7];
        fullscreenScanViewAttrs[0] = R.attr.description;
        fullscreenScanViewAttrs[1] = R.attr.isAlbumIconVisible;
        fullscreenScanViewAttrs[2] = R.attr.isTorchIconVisible;
        fullscreenScanViewAttrs[3] = R.attr.showFinderView;
        fullscreenScanViewAttrs[4] = R.attr.showTorchTip;
        // title sorts after showTorchTip, so it is index 5 and torchTip is index 6.
        fullscreenScanViewAttrs[5] = R.attr.title;
        fullscreenScanViewAttrs[6] = R.attr.torchTip;
        COUIFullscreenScanView = fullscreenScanViewAttrs;
    }

    private R$styleable() {
    }
}
