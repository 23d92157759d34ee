package com.platform.account.support.newnet.interceptor;

/**
 * The server says the token of the older account service is missing or expired (3040, 3041,
 * 3031, 12423): the open account page is told by the old-token broadcast.
 */
public class AcTokenConvertInterceptor extends AcTokenExpiredInterceptor {
    @Override
    protected String getAction() {
        return "com.account.action.broadcast.token_expired_old";
    }

    @Override
    protected boolean matches(int code) {
        return code == 3040 || code == 3041 || code == 3031 || code == 12423;
    }
}
