package com.platform.account.support.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * Sign-in results broadcast to the app that asked for the sign-in.
 */
public final class SendBroadCastHelper {
    private static final String TAG = "SendBroadCastHelper";

    private SendBroadCastHelper() {
    }

    /** Tells the app of the package that its sign-in ended without success (code and message). */
    public static void sendLoginFailBroadcast(Context context, String pkgName, int code, String msg) {
        AccountLogUtil.i(TAG, "sendLoginFailBroadcast to " + pkgName + " code=" + code);
        sendLoginResultBroadcast(context, pkgName, AcBroadcastResult.createError(code, msg));
    }

    /** Tells the app of the package how its sign-in ended. */
    public static void sendLoginResultBroadcast(Context context, String pkgName, AcBroadcastResult result) {
        Intent intent = new Intent(PackageConstant.ACTION_HEYTAP_ACCOUNT_LOGIN);
        intent.setPackage(TextUtils.isEmpty(pkgName) ? context.getPackageName() : pkgName);
        intent.putExtra(PackageConstant.EXTRA_BROADCAST_ACTION_USERENTITY_KEY,
                JsonUtil.toJson(result));
        context.sendBroadcast(intent);
    }
}
