/*
 * Sends two kinds of broadcast. A user-info change goes to every receiver of its action and
 * carries no extras. A token refresh answer goes to one package and carries the user name and the
 * result as JSON.
 */
package com.platform.account.support.broadcast;

import android.content.Context;
import android.content.Intent;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * The account's broadcasts to the apps that use it.
 */
public final class AcBroadcastUtils {
    private static final String TAG = "AcBroadcastUtils";
    public static final String ACTION_USER_INFO_CHANGE = "com.usercenter.action.receiver.account_info_changed";
    public static final String ACTION_TOKEN_REFRESH_RESULT = "com.usercenter.action.receiver.token_refresh_result";
    public static final String EXTRA_USER_NAME = "extra_user_name";
    public static final String EXTRA_RESULT = "extra_result";

    private AcBroadcastUtils() {
    }

    /** Tells every app that the signed-in user's info changed. */
    public static void sendUserInfoChange(Context context) {
        AccountLogUtil.i(TAG, "sendUserInfoChange");
        // Neither a package nor a permission is set, so any receiver registered for the action
        // gets this broadcast.
        context.sendBroadcast(new Intent(ACTION_USER_INFO_CHANGE));
    }

    /** Answers the app that asked for a token refresh. */
    public static void sendTokenRefreshResult(Context context, String pkgName, String userName, AcBroadcastResult result) {
        // result must not be null, since its code is read for the log before anything is sent.
        AccountLogUtil.i(TAG, "sendTokenRefreshResult to " + pkgName + " code=" + result.code);
        Intent intent = new Intent(ACTION_TOKEN_REFRESH_RESULT);
        // setPackage limits delivery to the app that asked for the refresh.
        intent.setPackage(pkgName);
        intent.putExtra(EXTRA_USER_NAME, userName);
        // The result travels as a JSON string, so the receiver has to parse it back.
        intent.putExtra(EXTRA_RESULT, JsonUtil.toJson(result));
        context.sendBroadcast(intent);
    }
}
