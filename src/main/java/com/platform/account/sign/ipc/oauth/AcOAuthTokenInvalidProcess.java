package com.platform.account.sign.ipc.oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

/**
 * An OAuth request of a signed-in account whose token is invalid: the user signs in again on the
 * token-invalid screen, with the same source extras as the sign-in screen, and the OAuth page then
 * opens as after a sign-in.
 */
public class AcOAuthTokenInvalidProcess extends AcLoginOAuthProcess {

    public AcOAuthTokenInvalidProcess(String url, AuthRequestBean authRequest, BasicInfoBean basicInfo,
            String bizTraceId, ResultReceiver resultReceiver) {
        super(url, authRequest, basicInfo, bizTraceId, resultReceiver);
    }

    @Override
    public Intent getEntryIntent() {
        Intent intent = super.getEntryIntent();
        if (intent != null && intent.getComponent() != null) {
            intent.setClassName(intent.getComponent().getPackageName(), AcLoginTokenInvalidActivity.class.getName());
        }
        return intent;
    }
}
