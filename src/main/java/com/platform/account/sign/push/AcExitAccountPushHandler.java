/*
 * Handles account-cancellation pushes of type "ACCOUNT_CANCEL". A push with an empty relatedSsoid
 * is rejected with false, and nothing else happens. Otherwise the account is signed out through
 * the sign-in provider that the router resolves, and a notification built from the push content is
 * shown. The notification is shown and true is returned even when no provider is found.
 */
package com.platform.account.sign.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.notification.PushNotificationCreator;

public class AcExitAccountPushHandler implements IAcPushHandler {

    private static final String TAG = "AcExitAccountPushHandler";

    private final Context mContext;

    public AcExitAccountPushHandler(Context context) {
        // Only the application context is kept, so the handler never holds on to an Activity that
        // sent it.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(AcAccountPushBody data) {
        AccountLogUtil.i(TAG, "handleMessage");
        // A missing or empty ssoid stops the push before any sign-out or notification happens.
        if (TextUtils.isEmpty(data.relatedSsoid)) {
            AccountLogUtil.e(TAG, "handleMessage error, ssoid is null");
            return false;
        }
        // If the router has no sign-in provider, sign-out is skipped but the code still falls
        // through to the notification.
        IAcSignInProvider provider = ArouterRouter.getInstance().navigation(IAcSignInProvider.class);
        if (provider != null) {
            AccountLogUtil.i(TAG, "handleMessage exitAccount");
            provider.exitAccount(AppInfoUtil.getDefaultSourceInfo(), true);
        }
        NotificationBean notificationBean = NotificationBean.fromGson(data.getContent());
        PushNotificationCreator.INSTANCE.showNotification(notificationBean, data.originPushEntity);
        return true;
    }

    @Override
    public String getPushType() {
        return "ACCOUNT_CANCEL";
    }
}
