package com.platform.account.sign.login.traffic.bean;

import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * The outcome of the traffic login's pre-token and phone fetch: the chain result and, on success,
 * the code the operator handed back for the phone number.
 */
public class AcTrafficPreTokenAndFetchResult {
    private final LoginRegisterChainError result;
    private final String code;

    private AcTrafficPreTokenAndFetchResult(LoginRegisterChainError result, String code) {
        this.result = result;
        this.code = code;
    }

    public static AcTrafficPreTokenAndFetchResult getSuccessResult(String code) {
        return new AcTrafficPreTokenAndFetchResult(LoginRegisterErrorConstants.SUCCESS, code);
    }

    public static AcTrafficPreTokenAndFetchResult getErrorResult(LoginRegisterChainError error) {
        return new AcTrafficPreTokenAndFetchResult(error, null);
    }

    public LoginRegisterChainError getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
