/*
 * Both entry points only log and report CONTINUE, so the chain moves past this step at once.
 * execute answers through the chain callback and executeAsync through the step completion.
 * getStepName gives the name this step is known by.
 */
package com.jalrovik.passkey;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * Passkey step of the passkey login chain (LoginRegisterChainMgr); the passkey sign-in itself runs in GgPasskeyPresenter, so this step logs and continues.
 */
public final class PasskeyChainStep implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("PasskeyChainStep", "resume");
        // The step reports straight away and does not wait for the passkey sign-in.
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("PasskeyChainStep", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final String getStepName() {
        return "PasskeyChainStep";
    }
}
