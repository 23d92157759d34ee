package com.jalrovik.loginbase;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * First step of most login and register chains (LoginRegisterChainMgr); it has nothing of its own to check here, so it logs and hands on to the next step (only a success goes on).
 */
public final class LoginBaseStep implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("LoginBaseStep", "resume");
        chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("LoginBaseStep", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public final String getStepName() {
        return "LoginBaseStep";
    }
}
