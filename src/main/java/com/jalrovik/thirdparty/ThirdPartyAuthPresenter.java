package com.jalrovik.thirdparty;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * Third-party authorisation step of the third-party login chains (LoginRegisterChainMgr); the third-party SDK is not rebuilt, so this step logs and continues.
 */
public final class ThirdPartyAuthPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("ThirdPartyAuthPresenter", "resume");
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("ThirdPartyAuthPresenter", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final String getStepName() {
        return "ThirdPartyAuthPresenter";
    }
}
