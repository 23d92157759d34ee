/*
 * Observes the account access token for the fingerprint lock screen. onChanged builds a verify
 * request from the ValidateInfo held in value and starts the verify activity with a main-thread
 * handler. The verify activity answers through that handler into onVerifyResult, which parses the
 * JSON result. Only on the success code does it pass the ticket to the fragment held in target.
 * target must be a FingerprintLockscreenFragment and value a ValidateInfo, because both are cast
 * without checks.
 */
package com.jalrovik.lockscreen;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.HashMap;

/**
 * Kind 0 (callback.ResultDispatcher case 5): with the account's access token, opens the verify page
 * for the fingerprint lock screen's OPERATE-BIOMETRIC config; a passed verification hands its ticket
 * to the fragment's getStateCallback with the "BIOMETRIC" type.
 */
public final class AccessTokenObserver implements Observer<String> {
    public final int kind;
    public final Object target;
    public final Object value;

    public AccessTokenObserver(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onChanged(String accessToken) {
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) target;
        VerifySDKBean.ValidateInfo validateInfo = (VerifySDKBean.ValidateInfo) value;
        // An empty or null token stops the flow, and so does a fragment that is no longer
        // attached, because requireActivity below would throw on a detached fragment.
        if (TextUtils.isEmpty(accessToken) || !fragment.isAdded()) {
            Logger2.error("AcFingerprintLockscreenActivity", "startVerifySDK token is empty");
            return;
        }
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder()
                .addUserToken(accessToken)
                .bizk(validateInfo.getMspBizK())
                .bizs(validateInfo.getMspBizSec())
                .businessId(validateInfo.getBusinessId())
                .appId(validateInfo.getAppId())
                .operateType("VERIFY_TYPE")
                .create();
        // The handler runs on the main looper, so onVerifyResult is called on the main thread.
        BaseHelper.startVerifyActivity(fragment.requireActivity(), param,
                HandlerFactory.create(Looper.getMainLooper(), this::onVerifyResult), false, new VerifyBusinessExtraParams());
    }

    private void onVerifyResult(Message message, Object owner) {
        // A missing result extra falls back to "{}", which parses to an empty map whose code is
        // null, so the result counts as not passed.
        HashMap result = JsonUtils.fromJson(HashMap.class,
                message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{}"));
        if (result == null || !"VERIFY_RESULT_CODE_SUCCESS".equals(result.get("code"))) {
            Logger2.info("AcFingerprintLockscreenActivity", "verify not passed");
            return;
        }
        ((AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) target).getStateCallback((String) result.get("ticket"), "BIOMETRIC");
    }
}
