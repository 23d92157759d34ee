/*
 * Receives business-process callbacks from the web content of the login record detail activity.
 * Failures are logged, and bizEvent calls are ignored. A result whose operateType is
 * "completeSuccess" triggers a user info refresh: the router looks up the IUserInfoProvider, and
 * the provider is handed to an ExecuteTask (kind 11) that runs on the shared executor.
 */
package com.jalrovik.lockscreen;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.router.Router;
import com.platform.account.acwebview.callback.BizProcessCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;

import org.json.JSONObject;

public final class WebBizCallback extends BizProcessCallback {

    public final AcLoginRecordDetailActivity activity;

    public WebBizCallback(AcLoginRecordDetailActivity acLoginRecordDetailActivity) {
        this.activity = acLoginRecordDetailActivity;
    }

    @Override
    public final void onBizEvent(String first, String second) {
    }

    @Override
    public final void onBizProcessFail(int errorCode, int innerErrorCode, String errorMsg) {
        // Logs only innerErrorCode and errorMsg; errorCode is not recorded, and no other action
        // follows.
        Logger2.info("AcLoginRecordDetailActivity", "onBizProcessFail innerErrorCode:" + innerErrorCode + ",errorMsg" + errorMsg);
    }

    @Override
    public final void onBizProcessResult(JSONObject jsonObject) {
        // Any other or missing operateType is ignored without logging.
        if ("completeSuccess".equals(jsonObject.optString("operateType"))) {
            Logger2.info("AcLoginRecordDetailActivity", "refreshUserinfo");
            ArouterRouter router = Router.getInstance();
            router.getClass();
            IUserInfoProvider iUserInfoProvider = Router.navigation(IUserInfoProvider.class);
            // The refresh runs as a task on the shared executor, so this callback returns without
            // waiting for it.
            ExecutorProvider.Holder.INSTANCE.executor.execute(new ExecuteTask(11, this, iUserInfoProvider));
        }
    }
}
