/*
 * Handles the plain passkey registration path in the same way as the safe variant. A failed server
 * response is logged with its code, message and error JSON, then ends in onFailure with
 * PASSKEY_AUTH_FAIL and the server message. A successful one hands its webAuthnRequest text,
 * context and source info to PasskeyHelper.register. The constructor parameter loginHelper is
 * stored and used only as an AuthCallback.
 */
package com.jalrovik.passkey2;

import android.content.Context;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.base.constant.CodeConstant;

public final class PasskeyRegisterTask implements Runnable {

    public final PasskeyHelper helper;
    public final boolean success;
    public final AcNetResponse response;
    public final AuthCallback callback;
    public final Context context;
    public final AcSourceInfo sourceInfo;

    public PasskeyRegisterTask(PasskeyHelper passkeyHelper, boolean success, AcNetResponse acNetResponse, AuthCallback loginHelper, Context context, AcSourceInfo acSourceInfo) {
        this.helper = passkeyHelper;
        this.success = success;
        this.response = acNetResponse;
        this.callback = loginHelper;
        this.context = context;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final void run() {
        PasskeyHelper passkeyHelper = helper;
        AcNetResponse acNetResponse = response;
        AuthCallback authCallback = callback;
        if (!success) {
            Logger2.e("PasskeyHelper",
                    "registrationResponse code:" + acNetResponse.getCode() + " message:" + acNetResponse.getNetMessage() + " errorMsg = "
                    + JsonUtils.toJson(acNetResponse.getError()));
            authCallback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "registrationResponse failed:" + acNetResponse.getNetMessage());
        } else {
            // Success must mean the data is an AcPasskeyResponse with a non-null webAuthnRequest;
            // otherwise this line throws before register runs.
            String webAuthnRequest = ((AcPasskeyResponse) acNetResponse.getData()).webAuthnRequest.toString();
            passkeyHelper.register(context, sourceInfo, webAuthnRequest, authCallback);
        }
    }
}
