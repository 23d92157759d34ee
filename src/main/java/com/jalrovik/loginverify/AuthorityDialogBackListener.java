/*
 * Ends the scan flow when a fragment result arrives: the parent fragment's finish callback runs if
 * one is set, then the fragment removes itself. The result key and bundle are never read.
 */
package com.jalrovik.loginverify;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class AuthorityDialogBackListener implements FragmentResultListener {
    public final ScanPermissionFragment fragment;

    public AuthorityDialogBackListener(ScanPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        ScanPermissionFragment scanPermissionFragment = this.fragment;
        ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = scanPermissionFragment.callback;
        if (scanFinishedCallback != null) {
            scanFinishedCallback.onFinished();
        }
        scanPermissionFragment.removeSelf();
    }
}
