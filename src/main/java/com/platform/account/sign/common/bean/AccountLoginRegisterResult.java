package com.platform.account.sign.common.bean;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The end of one login/register chain run: its result, whether it ended as a login (the user
 * was already registered) or a register, the tip to show, the param it ran with and the step
 * that ended it.
 */
public class AccountLoginRegisterResult {
    private final LoginRegisterChainError loginRegisterChainError;
    private final boolean loginResult;
    private final String toastTip;
    private final ILoginRegisterStartParam loginRegisterStartParam;
    private final String presenterTag;

    public AccountLoginRegisterResult(LoginRegisterChainError loginRegisterChainError, boolean loginResult, String toastTip,
                                      ILoginRegisterStartParam loginRegisterStartParam, String presenterTag) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.loginResult = loginResult;
        this.toastTip = toastTip;
        this.loginRegisterStartParam = loginRegisterStartParam;
        this.presenterTag = presenterTag;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

    public boolean isCancel() {
        return loginRegisterChainError.isCancel();
    }

    public boolean isLoginResult() {
        return loginResult;
    }

    public String getToastTip() {
        return toastTip;
    }

    public ILoginRegisterStartParam getLoginRegisterStartParam() {
        return loginRegisterStartParam;
    }

    public String getLoginRegisterTypeId() {
        return loginRegisterStartParam == null ? null : loginRegisterStartParam.getLoginRegisterTypeId();
    }

    public String getValidType() {
        return loginRegisterStartParam == null ? null : loginRegisterStartParam.validateType();
    }

    public String getPresenterTag() {
        return presenterTag;
    }
}
