/*
 * Adapts the generic OAuth response callback to BiometricExecutor. The executor, JS callback and
 * nonce captured at construction are passed, together with each response, to the static
 * BiometricExecutor.onPinResult, so the executor needs no callback object of its own.
 */
package com.jalrovik.verifytask;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.oauth.OauthResponseCallback;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.verify.identity.BiometricExecutor;

/**
 * Hands the lock screen credential result of a "call_biometric_task" request back to its executor.
 */
public final class PinResultCallback implements OauthResponseCallback<BiometricBean> {
    public final int kind;
    public final BiometricExecutor executor;
    public final JsApiCallback callback;
    /**
     * The nonce given at construction; it is handed unchanged to onPinResult with each response.
     */
    public final String nonce;

    public PinResultCallback(BiometricExecutor executor, JsApiCallback callback, String nonce, int kind) {
        this.executor = executor;
        this.callback = callback;
        this.nonce = nonce;
        this.kind = kind;
    }

    @Override
    public void onResult(ThirdOauthResponse<BiometricBean> response) {
        BiometricExecutor.onPinResult(executor, callback, nonce, response);
    }
}
