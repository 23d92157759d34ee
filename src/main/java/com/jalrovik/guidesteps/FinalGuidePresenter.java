/*
 * Each chain entry point logs a fixed message and then reports CONTINUE synchronously. Neither the
 * guidance context nor the view model is read, and the only difference between the two paths is
 * the callback type and the log text.
 */
package com.jalrovik.guidesteps;

import com.jalrovik.guidance2.GuidanceViewModel;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * Last step of the login success guidance chain (LoginRegisterChainMgr); it logs and continues, which ends the chain.
 */
public final class FinalGuidePresenter implements ChainStep<AcGuidanceContext, GuidanceViewModel> {
    /**
     * This is the ChainCallback path, and it logs "resume" before continuing.
     */
    @Override
    public final void execute(AcGuidanceContext holder, GuidanceViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("FinalGuidePresenter", "resume");
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final void executeAsync(AcGuidanceContext holder, GuidanceViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("FinalGuidePresenter", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    /**
     * The returned name is a literal, so it stays the same even if the class is renamed.
     */
    @Override
    public final String getStepName() {
        return "FinalGuidePresenter";
    }
}
