/*
 * Loads the current user's info into the LogoutContext, setting userInfo and the freePwd flag.
 * Execution is also forced when LogoutContext.needUserInfo() is true. When skipped, it still tries
 * the local database through the primary token's ssoid. When executed, it tries the cached info
 * first and then a network query, and stops the flow if neither yields any info.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.steps.BaseLogoutStep;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.userinfo.AcUserInfoStore;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class UserInfoStep extends BaseLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    @Override
    public String getStepName() {
        // 获取用户用户信息
        return "userinfo";
    }

    @Override
    public boolean shouldExecute(LogoutContext logoutContext, AcLogoutStepResult previousResult) {
        // Runs when either the base rule or LogoutContext.needUserInfo() allows it, so
        // needUserInfo() can override a skip.
        return super.shouldExecute(logoutContext, previousResult) || LogoutContext.needUserInfo();
    }

    @Override
    public AcLogoutStepResult onSkip(LogoutContext context, AcSourceInfo sourceInfo, AcLogoutStepResult previousResult) {
        String skipMessage = "skip";
        TraceManager.Holder.INSTANCE.report(sourceInfo, null, BaseHelper.buildUserinfoStepLog("fail", String.valueOf(-322076),
                skipMessage, "", ""));

        // Even a skipped step loads user info, here from the local database; without a primary
        // token, context.userInfo is left untouched.
        AcPrimaryTokenInfo queryPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo queryUserInfo = null;
        if (queryPrimaryToken == null) {
            Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
        } else {
            queryUserInfo = AcUserInfoDbManager.queryUserInfo(queryPrimaryToken.getSsoid());
        }
        if (queryUserInfo != null) {
            Logger2.info("p", "get userinfo success");
            // freePwd is true only for the exact status "FREE_PWD".
            context.freePwd = "FREE_PWD".equals(queryUserInfo.getStatus());
            context.userInfo = queryUserInfo;
        }


        return previousResult;
    }

    @Override
    public AcLogoutStepResult execute(LogoutContext context, AcLogoutStepResult previousResult) {
        // The cache is checked first; the network is only queried when it holds nothing.
        AcUserInfo info = AcUserInfoStore.getCachedUserInfo();
        if (info == null) {
            AcNetResponse<AcUserInfo, Object> response = AcUserInfoStore.queryUserInfoFromNet(context.sourceInfo, "logout");
            // A successful response with null data counts as a failure and leaves info null.
            boolean isSuccess = response.isSuccess() && response.getData() != null;
            LogUtils.logBoolean("net queryUserInfo ，success is ", "p", isSuccess);

            if (isSuccess) {
                info = response.getData();
            }
        }

        AcLogoutStepResult stepResult;
        if (info == null) {
            Logger2.error("p", "logout getUserInfo but userInfo = null finish!");
            // No info from cache or network stops the flow with code -322035.
            stepResult = new AcLogoutStepResult(false, true, -322035, "userinfo is empty");
        } else {
            Logger2.info("p", "get userinfo success");
            context.freePwd = "FREE_PWD".equals(info.getStatus());
            context.userInfo = info;
            stepResult = new AcLogoutStepResult(true, false, -322036, "get userinfo success");
        }

        String logTag = stepResult.isNeedNext() ? "success" : "fail";
        // The trace includes logoutFrom, which InitStep set on the context.
        TraceManager.Holder.INSTANCE.report(context.sourceInfo, null, BaseHelper.buildUserinfoStepLog(logTag, String.valueOf(stepResult.getCode()),
                stepResult.getMsg(), context.logoutFrom, String.valueOf(context.freePwd)));

        return stepResult;
    }

    public UserInfoStep() {
        super(0);
    }
}
