/*
 * Delivers the outcome of a passkey authentication call to an AuthCallback. On failure it logs the
 * response's code, message and error JSON and reports PASSKEY_AUTH_FAIL with a fixed message. On
 * success it passes the code field of the AcPasskeyAuthResponse data to onSuccess. The task's
 * creator decides the success flag; this class does not look at the response to decide it.
 */
package com.jalrovik.passkey2;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.base.constant.CodeConstant;

public final class PasskeyAuthTask implements Runnable {

    public final boolean success;
    public final AcNetResponse response;
    public final AuthCallback callback;

    public PasskeyAuthTask(boolean success, AcNetResponse acNetResponse, AuthCallback authCallback) {
        this.success = success;
        this.response = acNetResponse;
        this.callback = authCallback;
    }

    @Override
    public final void run() {
        AcNetResponse acNetResponse = response;
        AuthCallback authCallback = callback;
        if (!success) {
            Logger2.e("PasskeyHelper",
                    "authenticationResponse code:" + acNetResponse.getCode() + " message:" + acNetResponse.getNetMessage() + " errorMsg = "
                    + JsonUtils.toJson(acNetResponse.getError()));
            authCallback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "authenticationResponse auth fail");
        } else {
            Logger2.e("PasskeyHelper", "authenticationResponse success!");
            // Relies on success implying non-null AcPasskeyAuthResponse data; null data throws
            // NullPointerException here.
            authCallback.onSuccess(((AcPasskeyAuthResponse) acNetResponse.getData()).code);
        }
    }
}
