/*
 * Reacts to the outcome of a passkey QR parse for a scanned URL. Success ends the scan flow by
 * notifying the fragment's finish callback and removing the fragment; the -318081 failure does the
 * same after a server-error toast. The -318080 failure instead reports a trace event and shows a
 * non-cancelable alert dialog whose buttons hand control to separate listeners. Any other failure
 * falls back to the fragment's URL opening, which ends the flow itself.
 */
package com.jalrovik.loginverify;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.dialog.LoginDialogClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class PasskeyQrCallback implements AuthCallback {
    public final AcSourceInfo sourceInfo;
    /**
     * The scanned text; only the fallback branch uses it, passing it to openScannedUrl unchanged.
     */
    public final String url;
    public final FragmentActivity activity;
    public final ScanPermissionFragment fragment;

    public PasskeyQrCallback(ScanPermissionFragment fragment, FragmentActivity activity, AcSourceInfo acSourceInfo, String url) {
        this.fragment = fragment;
        this.activity = activity;
        this.sourceInfo = acSourceInfo;
        this.url = url;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String)obj;
        Logger2.info("AcScanPermissionFragment", "passkeyQrParse onSuccess");
        ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = this.fragment.callback;
        if (scanFinishedCallback != null) {
            scanFinishedCallback.onFinished();
        }

        this.fragment.removeSelf();
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        if (errorCode == -318080) {
            Logger2.error("AcScanPermissionFragment", "onPasskeyNotFound:" + errorMsg);
            this.fragment.getClass();

            TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
            HashMap acTagV2AndEvent = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_verify_dialog");
            acTagV2AndEvent.put("type", "view");
            traceManager.reportEvent(this.sourceInfo, null, Collections.unmodifiableMap(acTagV2AndEvent));

            COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(this.activity);
            alertDialogBuilder.setTitle(R.string.ac_string_dialog_passkey_jump_verify);

            alertDialogBuilder.setPositiveButton(R.string.ac_string_userinfo_user_verify_id, new VerifyClickListener(this.fragment, this.sourceInfo, this.activity));

            alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new LoginDialogClickListener(3, this.fragment, this.sourceInfo));
            // Being non-cancelable, the dialog cannot be dismissed with back or an outside tap.
            // This branch neither notifies the callback nor removes the fragment, so the flow
            // stays open until a button listener acts.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else if (errorCode == -318081) {
            Logger2.info("AcScanPermissionFragment", "passkeyQrParse not support");
            ToastHelper.show(this.activity, R.string.ac_string_ui_network_status_tips_server_error);

            ScanPermissionFragment.ScanFinishedCallback callback = this.fragment.callback;
            if (callback != null) {
                callback.onFinished();
            }
            this.fragment.removeSelf();
        } else {
            CommonHelper.logInfo("passkeyQrParse onFailure:", errorMsg, "AcScanPermissionFragment");
            this.fragment.openScannedUrl(this.activity, this.url, this.sourceInfo);
        }
    }
}
