/*
 * Initial logout step: it copies launch options from the activity intent onto the LogoutContext,
 * fetches the find-phone switch status for later steps, and starts a background InitTask. It
 * always returns a continuing result with code -322036.
 */
package com.jalrovik.logout;

import android.content.Intent;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.dispatch.InitTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.steps.BaseLogoutStep;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.util.AccountUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public final class InitStep extends BaseLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    @Override
    public String getStepName() {
        return "init";
    }

    @Override
    public AcLogoutStepResult onSkip(LogoutContext context, AcSourceInfo sourceInfo, AcLogoutStepResult previousResult) {
        String skipMessage = "skip";
        TraceManager.Holder.INSTANCE.report(sourceInfo, null, BaseHelper.buildInitStepLog("fail", String.valueOf(-322076),
                skipMessage, "", "", "", ""));
        return previousResult;
    }

    @Override
    public AcLogoutStepResult execute(LogoutContext context, AcLogoutStepResult previousResult) {
        // "unknown" only survives when the activity has no intent; with an intent, a missing extra
        // becomes an empty string.
        context.logoutFrom = "unknown";
        Intent intent = context.activity.getIntent();

        if (intent != null) {
            // Defaults to false when the intent lacks the extra.
            context.openVerEngine = intent.getBooleanExtra("logoutIsOpenVerEngine", false);
            context.logoutFrom = intent.getStringExtra("logout_from");
            if (context.logoutFrom == null) {
                context.logoutFrom = "";
            }
        }

        // Stored on the context and read later by CheckFindPhoneStep.execute; it is fetched on the
        // calling thread before the background task starts.
        context.findPhoneStatus = FindPhoneManager.getInstance().getFindPhoneSwitchInfo(
                "logout_init", context.sourceInfo, 1000L);

        // 后台线程执行
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new InitTask(5, context));

        // The result is fixed and does not depend on the fetched status or on the background task,
        // which is not awaited.
        AcLogoutStepResult response = new AcLogoutStepResult(true, false, -322036, "init data success");
        String findPhoneMsg = AccountUtils.switchStatusText(context.findPhoneStatus);

        String status = response.isNeedNext() ? "success" : "fail";
        String logoutFrom = context.logoutFrom;
        // The last trace field is true when LogoutContext.needUserInfo() is false.
        TraceManager.Holder.INSTANCE.report(context.sourceInfo, null, BaseHelper.buildInitStepLog(status, String.valueOf(response.getCode()),
                response.getMsg(), logoutFrom == null ? "" : logoutFrom, String.valueOf(context.openVerEngine), findPhoneMsg,
                String.valueOf(!LogoutContext.needUserInfo())));
        return response;
    }

    public InitStep() {
        super(0);
    }
}
