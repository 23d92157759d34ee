/*
 * Handles the result of a login verification that comes before passkey creation. A result counts
 * as verified only when its ticket number is non-null, and the outcome is reported to tracing
 * either way. When verified, a passkey provider is looked up through the router and asked to
 * create a passkey with that ticket, and a PasskeyRegisterCallback ends the flow later. Without a
 * provider, or when unverified or failed, the fragment's finish callback runs and the fragment
 * removes itself at once.
 */
package com.jalrovik.loginverify;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.router.Router;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.eventbus.UserLoginVerityEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PasskeyVerifyCallback implements AuthCallback {
    public final ScanPermissionFragment fragment;
    public final AcSourceInfo sourceInfo;
    public final FragmentActivity activity;
    /**
     * appId and sceneCode are only forwarded to createPasskey.
     */
    public final String appId;
    public final String sceneCode;

    public PasskeyVerifyCallback(ScanPermissionFragment fragment, AcSourceInfo acSourceInfo, FragmentActivity activity, String appId, String sceneCode) {
        this.fragment = fragment;
        this.sourceInfo = acSourceInfo;
        this.activity = activity;
        this.appId = appId;
        this.sceneCode = sceneCode;
    }

    @Override
    public final void onSuccess(Object obj) {
        UserLoginVerityEvent userLoginVerityEvent = (UserLoginVerityEvent) obj;
        // An event whose ticket number is null is treated as a failed verification even though
        // onSuccess was called.
        boolean verified = userLoginVerityEvent.ticketNo != null;

        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        Map<String, String> pkVerifyLog = CloudUtil.logPkVerifyResult(verified ? "success" : "fail", userLoginVerityEvent.msg);
        traceManager.reportEvent(this.sourceInfo, null, pkVerifyLog);
        if (verified) {
            ScanPermissionFragment scanPermissionFragment = this.fragment;
            AcSourceInfo acSourceInfo = this.sourceInfo;
            String str = userLoginVerityEvent.ticketNo;
            scanPermissionFragment.getClass();
            IPasskeyProvider iPasskeyProvider = null;
            try {
                Router.getInstance().getClass();
                // Router lookup errors are caught, so a missing provider ends the flow instead of
                // escaping the callback; a null navigation result takes the same path.
                iPasskeyProvider = (IPasskeyProvider) Router.build("/passkey/passkey").navigation();
            } catch (Exception e) {
                TraceManager traceManager2 = TraceManager.TraceManagerHolder.INSTANCE;
                HashMap acTagV2AndEvent = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_safe_register_impl_null");
                acTagV2AndEvent.put("type", "error");
                // The caught exception is attached to the trace event as well as logged, and the
                // event map is wrapped unmodifiable before reporting.
                traceManager2.reportEvent(acSourceInfo, e, Collections.unmodifiableMap(acTagV2AndEvent));
                CallbackAdapter.logErrorMessage(e, new StringBuilder("Get IPasskeyProvider failed:"), "AcScanPermissionFragment");
            }
            if (iPasskeyProvider != null) {
                PasskeyRegisterCallback passkeyRegisterCallback = new PasskeyRegisterCallback(scanPermissionFragment, this.activity);
                // The fragment is not removed here; it stays until the register callback receives
                // the creation result.
                iPasskeyProvider.createPasskey(acSourceInfo, this.appId, this.sceneCode, str, passkeyRegisterCallback);
            } else {
                ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = scanPermissionFragment.callback;
                if (scanFinishedCallback != null) {
                    scanFinishedCallback.onFinished();
                }
                scanPermissionFragment.removeSelf();
            }

        } else {

            ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = this.fragment.callback;
            if (scanFinishedCallback != null) {
                scanFinishedCallback.onFinished();
            }
            this.fragment.removeSelf();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        // A failure is traced with the same result helper as an unverified success, using the
        // literal fail status.
        Map<String, String> pkVerifyLog = CloudUtil.logPkVerifyResult("fail", errorMsg);
        traceManager.reportEvent(this.sourceInfo, null, pkVerifyLog);
        ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = this.fragment.callback;
        if (scanFinishedCallback != null) {
            scanFinishedCallback.onFinished();
        }
        this.fragment.removeSelf();
    }
}
