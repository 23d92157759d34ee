/*
 * Completion callback handed to a step's executeAsync, carrying the chain, the step index, the
 * data and the step's start time. On finish it logs the elapsed milliseconds, fires onPresenterEnd
 * with the step's name, then passes the result to onStepResult.
 */
package com.jalrovik.chain;

import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class StepCompletion implements ChainCallback {
    public final BaseViewProcessChain chain;
    public final Object data;
    public final ChainStep step;
    public final int stepIndex;
    public final long startTime;

    public StepCompletion(BaseViewProcessChain baseViewProcessChain, long startTime, ChainStep chainStep, int stepIndex, Object data) {
        this.chain = baseViewProcessChain;
        this.startTime = startTime;
        this.step = chainStep;
        this.stepIndex = stepIndex;
        this.data = data;
    }

    @Override // com.jalrovik.chain.ChainCallback
    public final void onStepFinished(LoginRegisterChainError loginRegisterChainError) {
        BaseViewProcessChain baseViewProcessChain = this.chain;
        long startTime = this.startTime;
        Logger2.info("BaseViewProcessChain", "onFinish chainProcessViewPresenter cost:" + (System.currentTimeMillis() - startTime) + ", " + this.step);
        // The end hook runs before onStepResult, which may start the next step, so this step's end
        // trace comes before the next step's start trace.
        baseViewProcessChain.onPresenterEnd(this.stepIndex, ((ChainStep) baseViewProcessChain.steps.get(this.stepIndex)).getStepName(), this.data);
        baseViewProcessChain.onStepResult(loginRegisterChainError, this.stepIndex);
    }
}
