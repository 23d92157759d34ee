package com.jalrovik.lockscreen;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.passkeymodel.GgPasskeyViewModel;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;

/**
 * One observer for several screens; kind picks the branch.
 * 2: (ChainCallback, GgPasskeyViewModel) a passkey sign-in result: a non-empty code with success
 * becomes the login's validate content and account id, and the step finishes with success; else
 * the step finishes with the result's error.
 */
public final class SwitchObserver implements Observer<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchObserver(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 2) {
            AcGGPasskeyAuthResult authResult = (AcGGPasskeyAuthResult) value;
            ChainCallback chainCallback = (ChainCallback) first;
            if (!TextUtils.isEmpty(authResult.code) && authResult.result.isSuccess()) {
                LoginRegisterStartParam startParam = (LoginRegisterStartParam) ((GgPasskeyViewModel) second).startParam;
                startParam.setValidContent(new LoginValidatePkContent(authResult.code));
                startParam.setAccountId(authResult.code);
                chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
            } else {
                chainCallback.onStepFinished(authResult.result);
            }
        }
    }
}
