/*
 * Implements both chain entry points by logging a fixed message and reporting CONTINUE right away,
 * without reading the guidance context or the view model. The two paths differ only in the
 * callback type and the log text.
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
 * Boot guide step of the guidance chains (LoginRegisterChainMgr); it logs and continues.
 */
public final class BootGuidePresenter implements ChainStep<AcGuidanceContext, GuidanceViewModel> {
    /**
     * This is the callback-based entry point, which logs "resume" before reporting CONTINUE.
     */
    @Override
    public final void execute(AcGuidanceContext holder, GuidanceViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("BootGuidePresenter", "resume");
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final void executeAsync(AcGuidanceContext holder, GuidanceViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("BootGuidePresenter", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    /**
     * The name is a string literal, so renaming the class leaves it unchanged.
     */
    @Override
    public final String getStepName() {
        return "BootGuidePresenter";
    }
}
