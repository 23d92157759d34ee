/*
 * Asks the user during logout what to do with cloud data when there is enough of it to warrant a
 * prompt. performStep resets the per-run fields and the context's clearData flag, reads the cloud
 * data size and, below 200, continues at once with code -322013. Otherwise it picks the dialog
 * style, for a valid token and logged-in user from cached remind info or a fresh remind request,
 * and shows the exit dialog on the main executor with a CloudTipsCallback that carries the outcome
 * on. Public fields keep the per-run state on the step instance.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.session.AccountSession;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.dispatch.CloudTipsCallback;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.dns.ExitAccountDialogTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.verify.VerifyResultPresenter;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

/**
 * 弹出账号退出二次确认dialog
 */
public final class CloudTipsStep extends AbstractLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    /**
     * Set on each run to whether the cloud data size reached the 200 threshold.
     */
    public boolean needCloudTips;
    public boolean useNewDialog;
    public int cloudTipsCode;
    // The user's choice in the cloud data dialog (1 keep, 2 delete, 3 cancel, 4 back) and whether
    // the cloud data is to be removed.
    public int selectState;
    public boolean removeCloudData;

    @Override
    public final void performStep(LogoutContext logoutContext, AcLogoutStepResult verifyStepResult, ResultCallback callback) {
        // Every outcome, immediate or from the dialog, goes through this mode-3 ResultCallback.
        ResultCallback nextStepTerminalCallback = new ResultCallback(3, this, logoutContext, callback);
        boolean newDialog = false;
        useNewDialog = false;
        cloudTipsCode = -1;
        // clearData is reset on every run before any dialog, so a value left from an earlier
        // attempt cannot carry into this one.
        logoutContext.clearData = false;
        AcLogoutMainActivity activity = logoutContext.activity;
        int cloudDataSize = AccountSession.getCloudDataSize(activity, UrlPathUtils.resolve(""));
        // showNewDialog stays true when the token is invalid; only the valid-token branch can turn
        // it off.
        boolean showNewDialog = true;
        // Example: a size of 199 skips the dialog with -322013, while 200 shows it.
        boolean hasBigFile = cloudDataSize >= 200;
        needCloudTips = hasBigFile;
        if (!hasBigFile) { // 不需要提示
            nextStepTerminalCallback.onResponse(new AcLogoutStepResult(true, false, -322013, "cloud not show"));
        } else {
            CloudDataSelectController manager = new CloudDataSelectController();
            if (!LogoutContext.isTokenInvalid()) {
                AcLogoutMainActivity logoutActivity = logoutContext.activity;
                AcSourceInfo sourceInfo = logoutContext.sourceInfo;
                // When not logged in, newDialog stays false and the old dialog style is used.
                if (AcTokenManager.getInstance().isLogin()) {
                    // Cached remind info is used first, so a request is made only when nothing is
                    // cached.
                    if (VerifyResultPresenter.hasCachedRemind(logoutActivity)) {
                        newDialog = VerifyResultPresenter.getCachedRemindInfo(logoutActivity).isUseNewDialog();
                    } else {
                        AcNetClient client = AcNetClient.Holder.INSTANCE;
                        AcLogoutApiService remindService = client.create(AcLogoutApiService.class);
                        ICoreProvider provider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
                        Logger2.info("AcLogoutRepository", "requestRemindInfo");
                        // A failed or empty reply leaves newDialog false and caches nothing, so a
                        // later run asks again.
                        AcNetResponse response = client.execute(client.create(AcLogoutApiService.class).requestRemindInfo(), sourceInfo);
                        Logger2.info("AcLogoutRepository", "requestRemindInfo isSuccess: " + response.isSuccess());
                        if (response.isSuccess() && response.getData() != null) {
                            newDialog = ((AcRemindInfoListResponse) response.getData()).isUseNewDialog();
                            VerifyResultPresenter.cacheRemindInfo(logoutActivity, (AcRemindInfoListResponse) response.getData());
                        }
                    }
                }
                showNewDialog = newDialog;
            }
            CloudTipsCallback cloudTipsCallback = new CloudTipsCallback(this, logoutContext, nextStepTerminalCallback);
            // The dialog is shown on the main executor with the chosen style.
            ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new ExitAccountDialogTask(manager, logoutContext, cloudTipsCallback, showNewDialog));
        }
    }

    @Override
    public final String getStepName() {
        return "cloudTips";
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult preStepResult) {
        // Skipping reports code -322076 and passes the previous result on unchanged.
        TraceManager.InstanceHolder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildCloudTipsStepLog("fail", String.valueOf(-322076), "skip", "", "", ""));
        return preStepResult;
    }

}
