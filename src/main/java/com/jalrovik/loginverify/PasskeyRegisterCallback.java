/*
 * Handles the result of creating a passkey after a verified login. Success and failure each show a
 * matching toast, then notify the scan fragment's finish callback and remove the fragment, so
 * either outcome ends the scan flow.
 */
package com.jalrovik.loginverify;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.toast.ToastHelper;
import com.oplus.account.R;

public final class PasskeyRegisterCallback implements AuthCallback {
    public final ScanPermissionFragment fragment;
    public final FragmentActivity activity;

    public PasskeyRegisterCallback(ScanPermissionFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String)obj;
        Logger2.info("AcScanPermissionFragment", "passkeyRegistrationSafe onSuccess");

        ToastHelper.show(this.activity, R.string.ac_string_toast_passkey_verify_success);
        ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = this.fragment.callback;
        if (scanFinishedCallback != null) {
            scanFinishedCallback.onFinished();
        }
        // removeSelf looks the fragment up by tag, so the fragment removed is whichever one was
        // added under that tag.
        this.fragment.removeSelf();
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // Only the error message is logged; the error code does not change the outcome, since
        // every failure takes the same path.
        CommonHelper.logError(new StringBuilder("passkeyRegistrationSafe onFailure:"), errorMsg, "AcScanPermissionFragment");

        ToastHelper.show(this.activity, R.string.ac_string_toast_passkey_verify_fail);

        ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = this.fragment.callback;
        if (scanFinishedCallback != null) {
            scanFinishedCallback.onFinished();
        }
        this.fragment.removeSelf();
    }
}
