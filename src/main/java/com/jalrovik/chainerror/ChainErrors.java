package com.jalrovik.chainerror;

import com.platform.account.base.constant.CodeConstant;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Turns a failed account server answer into the chain error that a login or register step ends
 * with.
 */
public final class ChainErrors {
    public static final LoginRegisterChainError SUCCESS = LoginRegisterErrorConstants.SUCCESS;
    public static final LoginRegisterChainError TICKET_TO_TOKEN_FAIL =
            new LoginRegisterChainError(LoginRegisterChainError.STATUS_FAIL, -1078, "ticket to token fail");
    public static final LoginRegisterChainError TICKET_TO_TOKEN_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterChainError.STATUS_FAIL, -1079, "ticket to token data null");

    private ChainErrors() {
    }

    /**
     * A copy of base whose message is filled with the answer's code and error message, carrying
     * them as the server's error code and message. The error message is empty when the answer
     * holds no error. A third-party user bound to no account (THIRD_BIND_NO_ACCOUNT) keeps the
     * server's code as its own, which the third-party sign-in opens the bind page on.
     */
    public static LoginRegisterChainError fromResponse(LoginRegisterChainError base, AcNetResponse response) {
        String message = response.getError() != null ? response.getError().getMessage() : "";
        String innerErrorMsg = LoginRegisterChainError.format(base, response.getCode(), message).getInnerErrorMsg();
        LoginRegisterChainError error = LoginRegisterChainError.create(base, innerErrorMsg, response.getCode(), message);
        if (response.getCode() == CodeConstant.SignInCode.THIRD_BIND_NO_ACCOUNT) {
            error = new LoginRegisterChainError(base.getStatus(), response.getCode(), innerErrorMsg);
            error.setServerErrorCode(response.getCode());
            error.setServerErrorMsg(message);
        }
        return error;
    }
}
