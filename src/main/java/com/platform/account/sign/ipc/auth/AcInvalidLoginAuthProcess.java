package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

/**
 * An auth request that met an invalid token: the user signs in again on the token-invalid screen,
 * with the same source extras as the sign-in screen, and the auth then runs as after a sign-in.
 */
public class AcInvalidLoginAuthProcess extends AcLoginAuthProcess {

    public AcInvalidLoginAuthProcess(Context context, AcAuthLoginRequestBean authRequest, BasicInfoBean basicInfo,
            String bizTraceId, String bizSource, String bizRequest, ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizTraceId, bizSource, bizRequest, resultReceiver);
    }

    @Override
    public Intent getEntryIntent() {
        Intent intent = super.getEntryIntent();
        if (intent != null) {
            intent.setClass(mContext, AcLoginTokenInvalidActivity.class);
        }
        return intent;
    }
}
