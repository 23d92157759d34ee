package com.platform.account.sign.chain.component;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * Ends one step of the chain: a success runs the next step, any other error ends the chain.
 */
public interface ChainProcessCallBack {

    void onFinish(LoginRegisterChainError loginRegisterChainError);
}
