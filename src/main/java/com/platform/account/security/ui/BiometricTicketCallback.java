/*
 * Receives the result of a biometric check. A non-empty ticketNo, tagged with the verify type
 * BIOMETRIC, is passed to the owning fingerprint lockscreen fragment through getStateCallback.
 * Failures and empty tickets are ignored.
 */
package com.platform.account.security.ui;

import android.text.TextUtils;

import com.jalrovik.auth.AuthCallback;
import com.platform.account.support.eventbus.UserLoginVerityEvent;

/**
 * Description: 生物识别验证回调，拿到 ticketNo 后交给页面继续校验，失败时不处理
 */
public final class BiometricTicketCallback implements AuthCallback<UserLoginVerityEvent> {
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment owner;

    public final String verifyType;


    public BiometricTicketCallback(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment owner) {
        this.owner = owner;
        this.verifyType = "BIOMETRIC";
    }

    @Override
    public void onFailure(int code, String errorMsg) {

    }

    @Override
    public void onSuccess(UserLoginVerityEvent data) {
        UserLoginVerityEvent event = data;
        String ticketNo = event.ticketNo;
        // A null or empty ticket leaves nothing to verify, so the owner is not called.
        if (!TextUtils.isEmpty(ticketNo)) {
            owner.getStateCallback(ticketNo, this.verifyType);
        }

    }
}
