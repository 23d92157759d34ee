/*
 * Packs one of two deferred calls into a variant number plus an owner, an int and an extra object,
 * so both can be posted as the same Runnable type. Variant 0 hands a refresh result code and
 * JsApiCallback to RefreshTokenExecutor.handleRefreshResult; any other variant delivers an error
 * code and message to a BiometricPrompt.AuthenticationCallback.
 */
package com.jalrovik.accountcallback;

import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;

// 显式回调
// refreshToken 的动作集合，执行任务
public final class RefreshTask implements Runnable {

    /**
     * 具体类型标识
     */
    public final int variant;

    /**
     * 任务执行的主体对象。
     */
    public final Object owner;

    /**
     * 任务执行时参数（base类型）。
     */
    public final int code;

    /**
     * 任务入参对象。
     */
    public final Object extra;

    /**
     * The int code comes first in the parameter list, before variant; swapping them would pick the
     * wrong branch.
     */
    public RefreshTask(
            int code,
            int variant,
            Object owner,
            Object extra
    ) {
        this.variant = variant;
        this.owner = owner;
        this.code = code;
        this.extra = extra;
    }

    //要处理的任务
    public final void run() {
        switch (this.variant) {
            case 0:
                RefreshTokenExecutor executor = (RefreshTokenExecutor) this.owner;
                int code = this.code;
                JsApiCallback callback = (JsApiCallback) this.extra;
                RefreshTokenExecutor.handleRefreshResult(executor, code, callback);
                return;
            default:
                // Any variant other than 0 lands here, so owner must be an AuthenticationCallback
                // and extra a CharSequence, or the casts throw ClassCastException.
                androidx.biometric.BiometricPrompt.AuthenticationCallback biometric = (androidx.biometric.BiometricPrompt.AuthenticationCallback) this.owner;
                int errorCode = this.code;
                CharSequence message = (CharSequence) this.extra;
                biometric.onAuthenticationError(errorCode, message);
                return;
        }

    }
}
