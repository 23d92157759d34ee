/*
 * Handles a user-info change push by refreshing the profile from the server and, on success,
 * broadcasting the change to the rest of the app. The router lookup and access-token check gate
 * the work, returning false so the queue keeps the message for another handler.
 */
package com.platform.account.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * 账号专用 PUSH 处理类
 */
public class AcUserInfoChangePushHandler implements IAcPushHandler {
    private static final String TAG = "AcUserInfoChangePushHandler";

    private final Context mContext;

    public AcUserInfoChangePushHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushMsg) {

        AccountLogUtil.i(TAG, "handleMessage");

        ICoreProvider dataProvider = (ICoreProvider) ArouterRouter.getInstance()
                .build("/acDataCenter/DataCenterProvider").navigation();
        if (dataProvider == null) {
            AccountLogUtil.e(TAG, "IAccountCoreProvider is null");
            return false;
        }
        if (TextUtils.isEmpty(dataProvider.getAccessToken())) {
            AccountLogUtil.e(TAG, "Userinfo refresh, but accessToken is empty");
            return false;
        }

        // refresh returns its response directly, so this blocks the dispatching thread until the
        // request finishes.
        AcNetResponse userRefresh = AcUserInfoManager.getInstance().refresh(AppInfoUtil.getDefaultSourceInfo());
        if (userRefresh.isSuccess() && userRefresh.getData() != null) {
            AccountLogUtil.i(TAG, "Userinfo refresh success!");
            AcBroadcastUtils.sendUserInfoChange(mContext);
        } else {
            AccountLogUtil.e(TAG, "Userinfo refresh fail, code = " + userRefresh.getCode() + " msg = " + userRefresh.getErrorMessage());
        }

        // A failed refresh still reports the message as consumed, so the queue discards it and
        // nothing retries.
        return true;
    }

    @Override
    public String getPushType() {
        return "USER_INFO_CHANGE_NOTIFY";
    }
}
