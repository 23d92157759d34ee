package com.platform.account.support.newnet.interceptor;

import com.platform.account.base.constant.CodeConstant;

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
        return code == CodeConstant.Net.SSO_TOKEN_NOT_EXIST || code == CodeConstant.Net.SSO_TOKEN_EXPIRED || code == CodeConstant.Net.SSO_USERID_NOT_EXISTS || code == CodeConstant.Net.RESULT_ERROR_USER_TOKEN_EXPIRED;
    }
}
