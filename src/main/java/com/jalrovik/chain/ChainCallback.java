/*
 * Single callback through which a chain step reports its result.
 */
package com.jalrovik.chain;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

public interface ChainCallback {
    void onStepFinished(LoginRegisterChainError loginRegisterChainError);
}
