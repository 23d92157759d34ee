package com.platform.account.support.broadcast.beans;

import androidx.annotation.Keep;

/**
 * The answer of a token refresh that goes back to the calling app: a code, a message and, on
 * success, the app's new secondary token.
 */
@Keep
public class AcBroadcastResult {
    public static final int CODE_SUCCESS = 30001001;

    public int code;
    public String msg;
    public String secondaryToken;
    public boolean success;

    public static AcBroadcastResult createError(int code, String msg) {
        AcBroadcastResult result = new AcBroadcastResult();
        result.code = code;
        result.msg = msg;
        return result;
    }

    public static AcBroadcastResult createSucceed(String secondaryToken) {
        return createSucceed(CODE_SUCCESS, "success", secondaryToken);
    }

    /** The success of a sign-in: the signed-in app's secondary token. */
    public static AcBroadcastResult createSucceed(AcBroadcastLoginResult loginResult) {
        return createSucceed(loginResult.secondaryToken);
    }

    public static AcBroadcastResult createSucceed(int code, String msg, String secondaryToken) {
        AcBroadcastResult result = createError(code, msg);
        result.secondaryToken = secondaryToken;
        result.success = true;
        return result;
    }
}
