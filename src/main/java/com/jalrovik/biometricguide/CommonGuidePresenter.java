/*
 * Runs a common guide step that does bookkeeping rather than showing anything: it reports a start
 * event, asks an oversea operation provider found through the Router to refresh, and cancels one
 * notification. Only executeAsync does work; execute, the resume entry, just casts its arguments.
 * Failures from the provider are caught, logged and reported, so they never stop the chain.
 */
package com.jalrovik.biometricguide;

import android.app.NotificationManager;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.misc.AppHelper;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.session.AccountSession;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.router.Router;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;

public final class CommonGuidePresenter implements ChainStep {
    @Override // com.jalrovik.chain.ChainStep
    public final void execute(Object obj, Object obj2, ChainCallback resumeCallback) {
        AcGuidanceContext acGuidanceContext = (AcGuidanceContext) obj;
        GuidanceViewModel guidanceViewModel = (GuidanceViewModel) obj2;
    }

    @Override // com.jalrovik.chain.ChainStep
    public final void executeAsync(Object obj, Object obj2, StepCompletion stepCompletion) {
        AcGuidanceContext acGuidanceContext = (AcGuidanceContext) obj;
        GuidanceViewModel guidanceViewModel = (GuidanceViewModel) obj2;
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        AcSourceInfo acSourceInfo = guidanceViewModel.guidanceParam.sourceInfo.getSourceInfo();
        HashMap hashMap = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 3, "event_id", "common_start");
        hashMap.put("type", "background");
        traceManager.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(hashMap));
        AppHelper.logLoginInfoWithSource("AcCommonGuidePresenter", guidanceViewModel.guidanceParam.sourceInfo, "AcCommonGuidePresenter onDoHandle");
        LoginRegisterSourceInfo loginRegisterSourceInfo = guidanceViewModel.guidanceParam.sourceInfo;
        AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
        AcGuidanceParam acGuidanceParam = guidanceViewModel.guidanceParam;
        try {
            Router.getInstance();
            // The provider is looked up by route path; a null result skips the refresh without
            // logging or reporting anything.
            IDiffOverseaOpProvider iDiffOverseaOpProvider = (IDiffOverseaOpProvider) Router.build("/diff_account_oversea/oversea_op").navigation();
            if (iDiffOverseaOpProvider != null) {
                String str2 = guidanceViewModel.guidanceParam.reqPackageName;
                String str3 = acGuidanceParam.accountName;
                iDiffOverseaOpProvider.refreshOversea();
            }
        } catch (Exception e) {
            AppHelper.logLoginDebugWithSource("AcCommonGuidePresenter", loginRegisterSourceInfo, e.getMessage());
            String bizAppKeyName2 = TraceManager.bizAppKeyName;
            TraceManager traceManager2 = TraceManager.Holder.INSTANCE;
            // The error event carries the current oversea op flag from AccountSession so the
            // failure can be read against that state.
            String str = AccountSession.getOverseaOpFlag();
            HashMap hashMap2 = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 4, "event_id", "common_overseaop_set_account_exp");
            hashMap2.put("type", "error");
            hashMap2.put("is_oversea_op", str);
            traceManager2.reportEvent(sourceInfo, e, Collections.unmodifiableMap(hashMap2));
        }
        ((NotificationManager) acGuidanceContext.mActivity.getSystemService("notification")).cancel(20010);
        AppHelper.logLoginInfoWithSource("AcCommonGuidePresenter", loginRegisterSourceInfo, "dispatch start");
        // CONTINUE is sent whether or not the refresh succeeded.
        stepCompletion.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final String getStepName() {
        return "AcCommonGuidePresenter";
    }
}
