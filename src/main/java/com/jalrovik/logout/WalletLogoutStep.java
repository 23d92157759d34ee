/*
 * Runs the wallet-card removal part of a logout. performStep keeps the wrapped result callback for
 * finishWithError, resets the WalletCardHelper's removal counters and flags, then starts removal.
 * It uses the cached card query at once if there is one, or checks again after 500 ms for the
 * pre-query. The removal tasks get a type 0 LogoutCallbackAdapter holding the context and the
 * callback. The step is also skipped when the token is invalid, and skipping passes the previous
 * result through.
 */
package com.jalrovik.logout;

import com.jalrovik.avatar.TaskRunner;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.dispatch.DispatchTask;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.presenter.VerifyResultPresenter;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.walletcard.WalletCardHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public final class WalletLogoutStep extends AbstractLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    /**
     * Recomputed on each run from VerifyResultPresenter.needsVerify for the activity and source.
     */
    public boolean hasWalletCard;
    /** Where the step's result goes, once the step runs. */
    public ResultCallback stepCallback;

    /** Ends the step with the code: the logout stops, and closes when needFinish. */
    public final void finishWithError(int code, boolean needFinish, String msg) {
        // Depends on performStep having set stepCallback already. Before that, the field is null.
        stepCallback.onResponse(new AcLogoutStepResult(false, needFinish, code, msg));
    }

    @Override
    public final String getStepName() {
        return "wallet";
    }

    @Override
    public final boolean shouldSkip(LogoutContext context, AcLogoutStepResult acLogoutStepResult) {
        // Adds an invalid token to the base skip rule, so skipStep runs instead of removal.
        return super.shouldSkip(context, acLogoutStepResult) || LogoutContext.isTokenInvalid();
    }

    @Override
    public final void performStep(LogoutContext context, AcLogoutStepResult preResult, ResultCallback callback) {
        ResultCallback resultCallback = new ResultCallback(4, this, context, callback);
        // Stored so that finishWithError reports to the same wrapped callback as the normal path.
        stepCallback = resultCallback;
        hasWalletCard = VerifyResultPresenter.needsVerify(context.activity, context.sourceInfo);
        WalletCardHelper walletCardHelper = context.walletCardHelper;
        AcLogoutMainActivity activity = context.activity;
        // The context target and callback extra match the casts in
        // LogoutCallbackAdapter.reportResult.
        LogoutCallbackAdapter adapter = new LogoutCallbackAdapter(0, context, resultCallback);
        Logger2.info("AcWalletCardHelper", "Start remove task");
        // Counters, message and flags are reset so the tallies from an earlier run don't mix into
        // this one, and removeStarted is cleared so removal can start again.
        walletCardHelper.successCount = 0;
        walletCardHelper.failCount = 0;
        walletCardHelper.totalCount = 0;
        walletCardHelper.failMessage = "";
        walletCardHelper.removeFinished = false;
        walletCardHelper.removeStarted.set(false);
        // 已有缓存的卡片查询结果时直接处理，否则延迟等待预查询结果
        if (walletCardHelper.queryOutcome != null) {
            Logger2.info("AcWalletCardHelper", "query wallet card from cache");
            ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchTask(16, walletCardHelper, activity, adapter));
        } else {
            Logger2.info("AcWalletCardHelper", "waiting pre query result");
            TaskRunner waitTask = new TaskRunner(8, walletCardHelper, activity, adapter);
            // Posted on the helper's main handler with a 500 ms delay, giving the pre-query time
            // to produce its outcome.
            walletCardHelper.mainHandler.postDelayed(waitTask, 500L);
        }
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult preResult) {
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildWalletStepLog("fail", String.valueOf(-322076), "skip", ""));
        // Reports the skip with -322076 and returns the previous result unchanged.
        return preResult;
    }
}
