/*
 * Carries one login outcome together with the sign-in activity it belongs to. The activity is held
 * only weakly, so passing this data around does not keep a finished activity in memory.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.lang.ref.WeakReference;

/**
 * 分发整个登录的数据
 */
@Keep
public class AcLoginProcessData {
    private final WeakReference<AccountSignInBaseActivity> loginActivityRef;
    private final LoginRegisterChainError loginResult;

    public AcLoginProcessData(AccountSignInBaseActivity loginActivity, LoginRegisterChainError loginResult) {
        this.loginActivityRef = new WeakReference<>(loginActivity);
        this.loginResult = loginResult;
    }

    /**
     * Returns null once the activity has been garbage-collected, so callers must check the result
     * before use.
     */
    public AccountSignInBaseActivity getLoginActivity() {
        return loginActivityRef.get();
    }

    public LoginRegisterChainError getLoginResult() {
        return loginResult;
    }
}
