/*
 * Runs the guidance steps as a view process chain over a GuidanceViewModel, leaving step dispatch
 * to the base chain. Binding stores the start parameter on the model as an AcGuidanceParam. Each
 * step index is recorded on the model before the base class handles it. When the chain finishes,
 * its error is passed on to the optional callback, while resume and start need no extra work here.
 */
package com.jalrovik.guidance;

import androidx.annotation.NonNull;

import com.jalrovik.chain.BaseViewProcessChain;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.ArrayList;

/**
 * 引导流程处理链
 */
public final class GuidanceChainCallback extends BaseViewProcessChain<AcGuidanceContext, GuidanceViewModel> {

    /**
     * May be null; onChainFinished then ends without reporting anything.
     */
    public final ChainCallback callback;

    public GuidanceChainCallback(@NonNull AcGuidanceContext context, @NonNull GuidanceViewModel mViewModel, @NonNull ArrayList mPresenters, ChainCallback callback) {
        super(context, mViewModel, mPresenters);
        this.callback = callback;
    }

    @Override
    public void onResume(@NonNull GuidanceViewModel model) {
    }

    @Override
    public void onChainFinished(@NonNull GuidanceViewModel model, @NonNull LoginRegisterChainError error, @NonNull String chainTag) {
        if (callback != null) {
            callback.onStepFinished(error);
        }
    }

    @Override
    public void doHandle(int viewStateIndex, @NonNull GuidanceViewModel model) {
        // Set before delegating, so the model already holds the new index while the base class
        // handles the step.
        model.currentStep = viewStateIndex;
        super.doHandle(viewStateIndex, model);
    }

    @Override
    public void onStart(@NonNull IChainStartParam startParam, @NonNull GuidanceViewModel model) {
    }

    @Override
    public void bindStartParam(@NonNull IChainStartParam chainStartParam, @NonNull GuidanceViewModel model) {
        // The cast throws ClassCastException if the chain was started with any other
        // IChainStartParam type.
        model.guidanceParam = (AcGuidanceParam) chainStartParam;
    }
}
