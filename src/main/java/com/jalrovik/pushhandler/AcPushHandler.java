/*
 * Handles two kinds of account push message, chosen by the constructor's type value. Type 0
 * handles ACCOUNT_CANCEL: it starts sign-in through a looked-up provider and shows a notification
 * built from the message. Every other type handles HLOG_UPLOAD: it parses the original push
 * entity's content as JSON and forwards the log request to the AccountNearLog logger when the
 * business is "account". getPushType and handleMessage switch on the same field, so both must
 * change together.
 */
package com.jalrovik.pushhandler;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.log.AccountNearLog;
import com.jalrovik.log.Logger2;
import com.platform.account.push.notification.PushNotificationCreator;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.google.gson.Gson;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountPushLogMsg;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;

/**
 * 推送消息处理.
 */
public final class AcPushHandler implements IAcPushHandler {

    /**
     * 0 selects the account-cancel behavior; any other value selects log upload.
     */
    public final int type;

    public AcPushHandler(int type) {
        this.type = type;
    }

    @Override
    public final String getPushType() {
        switch (this.type) {
            case 0:
                return "ACCOUNT_CANCEL";
            default:
                return "HLOG_UPLOAD";
        }
    }

    @Override
    public final boolean handleMessage(AcAccountPushBody body) {
        String content;
        switch (this.type) {
            case 0:
                Logger2.info("AcExitAccountPushHandler", "handleMessage");
                // Without relatedSsoid the message is rejected with false and neither sign-in nor
                // notification happens.
                if (TextUtils.isEmpty(body.relatedSsoid)) {
                    Logger2.error("AcExitAccountPushHandler", "handleMessage error, ssoid is null");
                    return false;
                }
                IAcSignInProvider iAcSignInProviderImpl =
                    (IAcSignInProvider) CommonHelper.getService(IAcSignInProvider.class);
                // If no provider is registered, sign-in is skipped but the notification is still
                // shown and true returned.
                if (iAcSignInProviderImpl != null) {
                    Logger2.info("AcExitAccountPushHandler", "handleMessage exitAccount");
                    iAcSignInProviderImpl.startSignIn(
                        AppInfoUtil.getDefaultSourceInfo(), false, "push");
                }
                // The notification is built from the body's own content, not from the origin push
                // entity's content.
                NotificationBean notificationBean = NotificationBean.fromGson(body.getContent());
                PushNotificationCreator.INSTANCE.showNotification(notificationBean, body.originPushEntity);
                return true;
            default:
                AcPushEntity acPushEntity = body.getOriginPushEntity();
                // A missing entity or missing content both become "", so the length log and JSON
                // parse below always get a non-null string.
                if (acPushEntity == null) {
                    content = "";
                } else {
                    content = acPushEntity.getContent();
                    if (content == null) {
                        content = "";
                    }
                }
                Logger2.logInfo("AcHLogPushHandler", "handleMessage " + content, false);
                Logger2.info("AcHLogPushHandler",
                    "handleMessage content size =" + (TextUtils.isEmpty(content) ? "empty" : Integer.valueOf(content.length())));
                AccountPushLogMsg pushLogMsg;
                // Gson returns null for empty input, and any parse error is caught, so both cases
                // leave pushLogMsg null and skip the report.
                try {
                    pushLogMsg = new Gson().fromJson(content, AccountPushLogMsg.class);
                } catch (Throwable th) {
                    Logger2.error("AccountLogUtil", "stringToClass error: " + th);
                    pushLogMsg = null;
                }
                Logger2.info("AccountLogUtil", "pushReport--> pushLogMsg not null=" + (pushLogMsg != null));
                // The business check ignores case, so "Account" or "ACCOUNT" also triggers a
                // report.
                if (pushLogMsg != null && pushLogMsg.getContent() != null && "account".equalsIgnoreCase(pushLogMsg.getContent().getBusiness())) {
                    Logger2.info("AccountLogUtil", "pushReport--> start report");
                    AccountNearLog cloudDispatcherInstanceHolder = AccountNearLog.Holder.INSTANCE;
                    // Only the content part is serialized back to JSON and handed to the logger.
                    String json = new Gson().toJson(pushLogMsg.getContent());
                    if (cloudDispatcherInstanceHolder.logger == null) {
                        Log.e("AccountNearLog", "checkOPushDataContent logger = null");
                    } else {
                        Log.d("AccountNearLog", "checkOPushDataContent param：" + json);
                        // Report failures are caught and logged so the handler still returns true.
                        try {
                            cloudDispatcherInstanceHolder.logger.report(json);
                        } catch (Throwable th2) {
                            Logger2.error("AccountNearLog", "checkOPushDataContent error: " + th2);
                        }
                    }
                }
                // Log-upload messages are reported as handled whether or not a report was sent.
                return true;
        }
    }
}
