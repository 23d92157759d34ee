package com.jalrovik.smsdown;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * Step of the SMS_DOWN chain run after the code is sent (LoginRegisterChainMgr); the countdown is kept by the code screen, so this step logs and continues.
 */
public final class SmsDownTimerStep implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("SmsDownTimerStep", "resume");
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("SmsDownTimerStep", "doHandle");
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override
    public final String getStepName() {
        return "SmsDownTimerStep";
    }
}
