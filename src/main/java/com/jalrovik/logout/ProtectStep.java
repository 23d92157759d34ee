/*
 * Checks over the network whether the account is protected (frozen) and stops the logout flow when
 * it is. A frozen account makes the step post a LogoutDialogTask to the main executor. A failed
 * request, or a successful one with no data, posts a SwitchRunnable with the response. Only an
 * unfrozen account gives a result built with true as its first argument, so the flow goes on. Each
 * run reports a start trace, a check trace and a step trace.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.network.ApiCall;
import com.jalrovik.protect.ProtectRepoProvider;
import com.jalrovik.steps.BaseLogoutStep;
import com.jalrovik.text.LogTextHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.transfer.CallerChecker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

public final class ProtectStep extends BaseLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
    /**
     * Its target is cast to ProtectRepoProvider in execute to build the status request.
     */
    public final CallerChecker protectRepository = new CallerChecker(11);

    /**
     * Freeze flag from the last response; it stays false when the request fails.
     */
    public boolean protectFrozen;

    public ProtectStep() {
        super(0);
    }

    @Override
    public String getStepName() {
        return "protect";
    }

    @Override
    public AcLogoutStepResult onSkip(LogoutContext logoutContext, AcSourceInfo acSourceInfo, AcLogoutStepResult previousResult) {
        String skipMessage = "skip";
        TraceManager.Holder.INSTANCE.report(acSourceInfo, null, BaseHelper.buildProtectStepLog("fail", String.valueOf(-322076),
                skipMessage, ""));
        return previousResult;
    }

    @Override
    public AcLogoutStepResult execute(LogoutContext logoutContext, AcLogoutStepResult previousResult) {
        // Reset first so a failed request does not report an earlier run's freeze value in the
        // step trace.
        this.protectFrozen = false;
        Logger2.info("n", "requestProtectStatus");
        HashMap logMap = TraceMaps.newMap("log_tag", "account_exist", 3, "event_id", "protect_check_start");
        logMap.put("type", "network");
        TraceManager.Holder.INSTANCE.report(logoutContext.sourceInfo, null, Collections.unmodifiableMap(logMap));
        ApiCall<AcNetResponse<AcProtectStatusResponse, Object>> call = ((ProtectRepoProvider) protectRepository.target).getProtectStatus();
        // The request is made and its response used within this call, before any result is built.
        AcNetResponse<AcProtectStatusResponse, Object> response = AcNetClient.Holder.INSTANCE.execute(call, logoutContext.sourceInfo);
        Logger2.info("AcProtectRepository", "requestProtectStatus isSuccess= " + response.isSuccess());
        AcLogoutStepResult response2;
        // A response counts as usable only when it is marked successful and also carries data.
        if (response.isSuccess() && response.getData() != null) {
            this.protectFrozen = ((AcProtectStatusResponse) response.getData()).freeze;
            if (this.protectFrozen) {
                Logger2.info("n", "openProtectFragment");
                // Check trace status is "2" when the account is in the guardian quit-application
                // process and "1" otherwise.
                TraceManager.Holder.INSTANCE.report(logoutContext.sourceInfo, null,
                        BaseHelper.buildProtectCheckLog(((AcProtectStatusResponse) response.getData()).inApplyQuitGuardianProcess ?
                        "2" : "1", "success", LogTextHelper.appendResponse(response, new StringBuilder(), ""), ""));
                // UI work goes to the main executor; the step itself returns at once with a
                // stopping result.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new LogoutDialogTask(logoutContext, response, 1));
                response2 = new AcLogoutStepResult(false, false, -322001, "Account is Protect status");
            } else {
                Logger2.info("n", "not protect account");
                // An unprotected account is traced with status "0".
                TraceManager.Holder.INSTANCE.report(logoutContext.sourceInfo, null,
                        BaseHelper.buildProtectCheckLog("0", "success", LogTextHelper.appendResponse(response, new StringBuilder(), ""), ""));
                response2 = new AcLogoutStepResult(true, false, -322012, "Account not Protect status");
            }
        } else {
            // On failure the check trace carries an empty status and the response's error message.
            TraceManager.Holder.INSTANCE.report(logoutContext.sourceInfo, null,
                    BaseHelper.buildProtectCheckLog("", "fail", LogTextHelper.appendResponse(response, new StringBuilder(), ""), response.getErrorMessage()));
            // The failed response is handed to the main thread so the UI can react to it.
            ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new SwitchRunnable(4, logoutContext, response));
            // The network error code and message become the step result, with false as the first
            // argument.
            response2 = new AcLogoutStepResult(false, false, response.getCode(), response.getErrorMessage());
        }

        // The step trace records the outcome together with the freeze flag.
        String statusCode = response2.isNeedNext() ? "success" : "fail";
        TraceManager.Holder.INSTANCE.report(logoutContext.sourceInfo, null, BaseHelper.buildProtectStepLog(statusCode, String.valueOf(response2.getCode()),
                response2.getMsg(), String.valueOf(this.protectFrozen)));
        return response2;
    }
}
