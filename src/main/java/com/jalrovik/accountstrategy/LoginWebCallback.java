/*
 * Receives the outcome of the set-password web page that ConfigTask opens and reports it to the
 * strategy callback. A process failure, or a result whose operateType is anything but
 * "completeSuccess", sends the callback's step error 30001002 with "set_password_failed". A
 * completed result schedules a user info refresh in the background and lets the callback proceed.
 * Intermediate biz events are ignored.
 */
package com.jalrovik.accountstrategy;

import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginstep.ClearNPStep;
import com.jalrovik.router.Router;
import com.platform.account.acwebview.callback.BizProcessCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import org.json.JSONObject;

public final class LoginWebCallback extends BizProcessCallback {
    public final AcSourceInfo sourceInfo;

    /**
     * Typed as Callback2, but each handler casts it to ClearNPStep.StrategyCallback, so it must be
     * one.
     */
    public final ClearNPStrategy.Callback2 callback;

    public LoginWebCallback(AcSourceInfo sourceInfo, ClearNPStep.StrategyCallback callback) {
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public final void onBizEvent(String str, String str2) {
    }

    @Override
    public final void onBizProcessFail(int bizCode, int innerErrorCode, String errorMsg) {
        Logger2.info("ClearNPAccountStrategy", "onBizProcessFail innerErrorCode:" + innerErrorCode + ",errorMsg" + errorMsg);
        ClearNPStep.StrategyCallback strategyCallback = (ClearNPStep.StrategyCallback) this.callback;
        strategyCallback.getClass();
        AcBroadcastResult result = AcBroadcastResult.createError(30001002, "set_password_failed");
        strategyCallback.step.notifyResult(result, "set_password_failed", strategyCallback.sourceInfo);
    }

    @Override
    public final void onBizProcessResult(JSONObject object) {
        // optString returns an empty string for a missing key, so a result without operateType is
        // treated as a failure.
        boolean completed = "completeSuccess".equals(object.optString("operateType"));
        ClearNPStrategy.Callback2 callback2 = this.callback;
        if (completed) {
            Logger2.info("ClearNPAccountStrategy", "refreshUserinfo");
            Router.getInstance().getClass();
            IUserInfoProvider provider = Router.navigation(IUserInfoProvider.class);
            // The refresh runs on the background executor and proceed is called straight after,
            // without waiting for the refresh to finish.
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new SwitchRunnable(13, provider, sourceInfo));
            ((ClearNPStep.StrategyCallback) callback2).proceed();
        } else {
            ClearNPStep.StrategyCallback strategyCallback = (ClearNPStep.StrategyCallback) callback2;
            strategyCallback.getClass();
            AcBroadcastResult result = AcBroadcastResult.createError(30001002, "set_password_failed");
            strategyCallback.step.notifyResult(result, "set_password_failed", strategyCallback.sourceInfo);
        }
    }
}
