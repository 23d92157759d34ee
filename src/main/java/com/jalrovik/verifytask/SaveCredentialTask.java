package com.jalrovik.verifytask;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.thirdapi.AcKeyStore;
import com.platform.account.verify.identity.BiometricExecutor;

/**
 * Shows the fingerprint prompt of a "call_biometric_task" request; posted to the UI thread.
 */
public final class SaveCredentialTask implements Runnable {
    public final int kind;
    public final BiometricExecutor executor;
    public final FragmentActivity activity;
    public final AcKeyStore biometricApi;
    public final JsApiCallback callback;
    public final String nonce;

    public SaveCredentialTask(BiometricExecutor executor, FragmentActivity activity, AcKeyStore biometricApi,
            JsApiCallback callback, String nonce, int kind) {
        this.executor = executor;
        this.activity = activity;
        this.biometricApi = biometricApi;
        this.callback = callback;
        this.nonce = nonce;
        this.kind = kind;
    }

    @Override
    public void run() {
        BiometricExecutor.onShowBiometricPrompt(executor, activity, biometricApi, callback, nonce);
    }
}
