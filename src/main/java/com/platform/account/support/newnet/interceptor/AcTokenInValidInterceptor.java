package com.platform.account.support.newnet.interceptor;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.AcTokenManager;

/**
 * The server says the account's token is invalid (4043): the stored token is marked invalid, so
 * the app counts as signed out, and the open account page is told.
 */
public class AcTokenInValidInterceptor extends AcTokenExpiredInterceptor {
    public static final int ACCOUNT_TOKEN_INVALID = 4043;

    /** Whether the server's answer code says the token is invalid. */
    public static boolean isTokenCodeInValid(int code) {
        return code == ACCOUNT_TOKEN_INVALID;
    }

    @Override
    protected boolean matches(int code) {
        return code == ACCOUNT_TOKEN_INVALID;
    }

    @Override
    protected void onMatched(int code) {
        AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
        if (token != null) {
            token.setAlive(AcTokenManager.NOT_ALIVE);
            token.setExpiredCauseCode(String.valueOf(code));
            AcTokenDbManager.insertOrUpdatePrimaryToken(token);
        }
    }
}
