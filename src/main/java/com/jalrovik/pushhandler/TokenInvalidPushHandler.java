/*
 * Handles ACCOUNT_UNUSUAL pushes by starting the token-invalid login action inside this app's own
 * package, always returning true. The context passed at construction is used both for the package
 * name and to launch the activity.
 */
package com.jalrovik.pushhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.beans.AcAccountPushBody;

/**
 * 账号异常处理.
 */
public final class TokenInvalidPushHandler implements IAcPushHandler {

    public final Context context;

    public TokenInvalidPushHandler(Context context) {
        this.context = context;
    }

    @Override
    public final String getPushType() {
        return "ACCOUNT_UNUSUAL";
    }

    @Override
    public final boolean handleMessage(AcAccountPushBody body) {
        Logger2.info("AcTokenInvalidPushHandler", "handle account unusual msg!");

        Intent loginIntent = new Intent();
        loginIntent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        loginIntent.setPackage(context.getPackageName());
        // Starting an activity from a non-Activity context such as an application or service needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);
        return true;
    }
}
