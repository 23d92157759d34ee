/*
 * Observes the server's answer to a biometric-info update from the fingerprint lock screen page
 * and applies it on the device. On success it first calls queryLoginDevices(false). When type is
 * "BIOMETRIC", it then either saves the new binding (enabled) or removes the stored key
 * (disabled), and reports a success trace event. On failure it shows the server message as a toast
 * and reports the response code as the trace result.
 */
package com.jalrovik.lockscreen;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;

public final class BiometricUpdateCallback implements Observer {

    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;
    public final String binding;
    public final boolean enabled;
    /**
     * Stored with the binding when enabling; the disable path never reads it.
     */
    public final byte[] key;
    /**
     * Only "BIOMETRIC" triggers the local save or remove and the trace event; any other type only
     * refreshes the device list on success.
     */
    public final String type;

    public BiometricUpdateCallback(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment, boolean enabled, String type, byte[] key, String binding) {
        this.activity = fingerprintLockscreenFragment;
        this.enabled = enabled;
        this.type = type;
        this.key = key;
        this.binding = binding;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed stream must emit AcApiResponse values; anything else fails this cast with
        // ClassCastException.
        AcApiResponse acApiResponse = (AcApiResponse) obj;
        this.activity.getClass();
        Logger2.info("AcFingerprintLockscreenActivity", "updateBiometricInfo " + JsonUtils.toJson(acApiResponse));
        if (acApiResponse.isSuccess()) {
            this.activity.queryLoginDevices(false);
            // enabled chooses between saving the binding under the account's ssoid and deleting
            // the local key for it.
            if (this.enabled) {
                if (TextUtils.equals(this.type, "BIOMETRIC")) {
                    this.activity.viewModel.signInProvider.saveBiometricBind(this.activity.ssoid, this.key, this.binding, "biometrics");
                    String bizAppKeyName = TraceManager.bizAppKeyName;
                    TraceManager.TraceManagerHolder.INSTANCE.reportEvent(this.activity.getSourceInfo(), null, AppHelper.buildResultEvent(this.activity.authType, this.activity.switchState, "success"));
                    return;
                }
                return;
            }
            if (TextUtils.equals(this.type, "BIOMETRIC")) {
                this.activity.removeBiometricKey(this.activity.ssoid, "biometrics");
                String bizAppKeyName2 = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(this.activity.getSourceInfo(), null, AppHelper.buildResultEvent(this.activity.authType, this.activity.switchState, "success"));
            }
        } else if (!TextUtils.isEmpty(acApiResponse.message)) {
            ToastHelper.showText(this.activity.requireContext(), acApiResponse.message);
            String bizAppKeyName3 = TraceManager.bizAppKeyName;
            TraceManager.TraceManagerHolder.INSTANCE.reportEvent(this.activity.getSourceInfo(), null, AppHelper.buildResultEvent(this.activity.authType, this.activity.switchState, String.valueOf(acApiResponse.code)));
        }
    }
}
