package com.jalrovik.thirdparty;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * Third-party login step of the third-party login chains (LoginRegisterChainMgr); it logs and continues to the login check.
 */
public final class ThirdPartyLoginPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("ThirdPartyLoginPresenter", "resume");
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("ThirdPartyLoginPresenter", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final String getStepName() {
        return "ThirdPartyLoginPresenter";
    }
}
