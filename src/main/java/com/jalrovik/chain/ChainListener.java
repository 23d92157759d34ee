/*
 * Receives the login/register chain's start, resume and end events. LoginRegisterProcessChain
 * calls it only when it is non-null, and on end passes the failing step's name or an empty name.
 */
package com.jalrovik.chain;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public interface ChainListener {
    void onChainEnd(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError loginRegisterChainError, String str);

    void onResume(LoginRegisterViewModel loginRegisterViewModel);

    void onStart(ILoginRegisterStartParam iLoginRegisterStartParam);
}
