/*
 * Reacts to the two choices AuthorityPermissionHelper reports back from its permission dialog.
 * Cancel and go-to-settings act the same way: each logs, runs the fragment's finished callback
 * when one is set, and removes the fragment, so the scan flow ends on either path.
 */
package com.jalrovik.loginverify;

import com.jalrovik.log.Logger2;
import com.jalrovik.permission.AuthorityPermissionHelper;

public final class CameraPermissionCallback implements AuthorityPermissionHelper.Callback {
    public final ScanPermissionFragment fragment;

    public CameraPermissionCallback(ScanPermissionFragment scanPermissionFragment) {
        this.fragment = scanPermissionFragment;
    }

    @Override
    public final void onCancel() {
        Logger2.info("AcScanPermissionFragment", "mCameraLauncher onCancel");
        ScanPermissionFragment scanPermissionFragment = this.fragment;
        if (scanPermissionFragment.callback != null) {
            scanPermissionFragment.callback.onFinished();
        }
        // Runs whether or not a callback is set, so the fragment leaves in both cases.
        scanPermissionFragment.removeSelf();
    }

    @Override
    public final void onGotoSettings() {
        Logger2.info("AcScanPermissionFragment", "mCameraLauncher gotoSettings");
        ScanPermissionFragment scanPermissionFragment = this.fragment;
        if (scanPermissionFragment.callback != null) {
            scanPermissionFragment.callback.onFinished();
        }
        scanPermissionFragment.removeSelf();
    }
}
