package com.platform.account.support.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.base.log.AccountLogUtil;

/**
 * The account's token expired: the page opens the invalid-token page of this app, which asks the
 * user to sign in again. The broadcast's extras go along.
 */
public class AcTokenBroadcastHandler implements ITokenBroadcastHandler {
    private static final String TAG = "AcTokenBroadcastHandler";
    private final Activity mActivity;

    public AcTokenBroadcastHandler(Activity activity) {
        mActivity = activity;
    }

    /** The broadcast action this handler takes. */
    protected String getAction() {
        return "com.account.action.broadcast.token_expired";
    }

    @Override
    public boolean proceed(String action, Bundle bundle) {
        if (!getAction().equals(action) || mActivity.isFinishing()) {
            return false;
        }
        AccountLogUtil.i(TAG, "token expired, open token invalid page");
        Intent intent = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        intent.setPackage(mActivity.getPackageName());
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        return true;
    }
}
