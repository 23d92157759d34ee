/*
 * Handles pushes of type "TRUSTED_DEVICE_CODE" that ask this device to show a verification code.
 * handleMessage parses the push JSON and builds a message trace id. For a REQUEST push it fetches
 * the code from the server, then shows it as a dialog posted to the main executor or as a
 * notification, depending on screen, lock and overlay state. A CLOSE push sends a local broadcast
 * instead. Each stage reports a trace event, and buildBundle supplies the extras for the
 * notification and close paths.
 */
package com.jalrovik.push.trustdevice;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.base.BaseHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.credential.SaveCredentialTask;
import com.platform.account.base.utils.data.StringUtil;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.network.NetworkInfoHelper;
import com.platform.account.push.notification.PushNotificationCreator;
import androidx.core.app.NotificationManagerCompat;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.jalrovik.session.AccountSession;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.util.JsonUtils;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcPushGetTrustDedviceCode;

import java.util.Collections;
import java.util.HashMap;

/**
 * 受信任设备验证码推送处理
 */
public final class TrustDeviceCodePushHandler implements IAcPushHandler {

    public final BaseHelper helper = new BaseHelper();
    /**
     * Read once when the handler is created. It is used for system services, resources, the
     * package name and local broadcasts.
     */
    public final Context context = AppCommon.Holder.INSTANCE.context;

    @Override
    public final String getPushType() {
        return "TRUSTED_DEVICE_CODE";
    }

    /**
     * requestId, both trace ids, pushType and exposureFrom are always set, and
     * launch_activity_directly is always true. The three code texts are added only when bean is
     * non-null, which the CLOSE path never passes.
     */
    public static Bundle buildBundle(String requestTraceId, String messageTraceId, String requestId,
                                     AcGetTrustDeviceCodeResponse bean, String exposureFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("requestId", requestId);
        if (bean != null) {
            bundle.putString("showCodeTip", bean.getShowCodeTip());
            bundle.putString("operateTip", bean.getOperateTip());
            bundle.putString("validateCode", bean.getValidateCode());
        }
        bundle.putString("requestTraceId", requestTraceId);
        bundle.putString("messageTraceId", messageTraceId);
        bundle.putString("pushType", "TRUSTED_DEVICE_CODE");
        bundle.putString("exposureFrom", exposureFrom);
        bundle.putBoolean("launch_activity_directly", true);
        return bundle;
    }

    @Override
    public final boolean handleMessage(AcAccountPushBody acAccountPushBody) {
        AcSourceInfo currentSourceInfo = AccountSession.getCurrentSourceInfo();
        String globalId = acAccountPushBody.getOriginPushEntity().getGlobalId();
        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        String operateReason = "";
        traceManager.reportEvent(currentSourceInfo, null, CommonUtils.buildParsePushMessageLog("", globalId, "", "receive"));
        Logger2.debug("AcTrustDeviceCodePushHandler", "handleMessage AcTrustDeviceCodePushHandler, current Thread = " + Thread.currentThread());
        Class<AcPushGetTrustDedviceCode> cls = AcPushGetTrustDedviceCode.class;
        // A content that does not parse gives null, and that is the only case where handleMessage
        // returns false.
        AcPushGetTrustDedviceCode acPushGetTrustDedviceCode = (AcPushGetTrustDedviceCode) JsonUtils.stringToObject(cls, acAccountPushBody.getContent());
        if (acPushGetTrustDedviceCode == null) {
            traceManager.reportEvent(currentSourceInfo, null, CommonUtils.buildParsePushMessageLog("", globalId, "", "parse_failed"));
            Logger2.error("AcTrustDeviceCodePushHandler", "parse AcPushGetTrustDedviceCode error");
            return false;
        }
        String pushProcessType = acPushGetTrustDedviceCode.getPushProcessType();
        String requestTraceId = acPushGetTrustDedviceCode.getRequestTraceId();
        // Events reported after this carry the request trace id through the source info.
        currentSourceInfo.setAppTraceId(requestTraceId);
        // Example: requestTraceId "t1", batch number 3 and globalId "g9" give "t1#3#g9", the id
        // attached to every later event for this push.
        String messageTrace = requestTraceId + "#" + acPushGetTrustDedviceCode.getBatchNumber() + "#" + globalId;
        traceManager.reportEvent(currentSourceInfo, null, CommonUtils.buildParsePushMessageLog(messageTrace, globalId, pushProcessType, "receive_parse_success"));
        Logger2.debug("AcTrustDeviceCodePushHandler", "deal push message, pushProcessType = " + pushProcessType + ", requestTraceId = " + requestTraceId);
        if ("REQUEST".equals(pushProcessType)) {
            String requestId = acPushGetTrustDedviceCode.getRequestId();
            AcGetTrustDeviceCodeRequest getUserCodeRequest = new AcGetTrustDeviceCodeRequest(requestId);
            AcNetClient netClient = AcNetClient.Holder.INSTANCE;
            // execute returns the response directly, so the network call runs on the thread that
            // called handleMessage.
            AcNetResponse response = netClient.execute(
                    netClient.create(AcTrustDeviceCodeApiService.class).getTrustDeviceCode(getUserCodeRequest), currentSourceInfo);
            // A failed call, missing data or data reported as invalid ends here. The method still
            // returns true, so the push counts as handled and nothing is shown.
            if (!response.isSuccess() || response.getData() == null
                    || ((AcGetTrustDeviceCodeResponse) response.getData()).isDataNotValid()) {
                String valueOf = String.valueOf(response.getCode());
                String errorMessage = response.getErrorMessage();
                traceManager.reportEvent(currentSourceInfo, null, CommonUtils.buildTrustDeviceCodeRequestLog(messageTrace, "fail", valueOf, errorMessage == null ? "" : errorMessage));
                // The network status lookup is wrapped so that its failure only logs and does not
                // stop the handler.
                try {
                    String valueOf2 = String.valueOf(response.getCode());
                    String errorMessage2 = response.getErrorMessage();
                    traceManager.reportEvent(currentSourceInfo, null, CommonUtils.buildTrustDeviceNetStatusLog(messageTrace, valueOf2, errorMessage2 == null ? "" : errorMessage2,
                            NetworkInfoHelper.getNetworkType(), NetworkInfoHelper.getNetworkOperator(context), NetworkInfoHelper.getNetworkStatus()));
                } catch (Exception e) {
                    Logger2.error("AcTrustDeviceCodePushHandler", "reportNetStatus error");
                }
                Logger2.error("AcTrustDeviceCodePushHandler", "AcGetTrustDeviceCode error");
                return true;
            }
            String valueOf3 = String.valueOf(response.getCode());
            String errorMessage3 = response.getErrorMessage();
            traceManager.reportEvent(currentSourceInfo, null, CommonUtils.buildTrustDeviceCodeRequestLog(messageTrace, "success", valueOf3, errorMessage3 == null ? "" : errorMessage3));
            // Overlay permission, screen state and lock state decide between dialog and
            // notification. A failed screen or lock query counts as off or locked, which forces
            // the notification.
            boolean hasPermission = Settings.canDrawOverlays(context);
            boolean screenOn;
            try {
                // "power" and "keyguard" are the values of Context.POWER_SERVICE and
                // Context.KEYGUARD_SERVICE.
                screenOn = ((PowerManager) context.getSystemService("power")).isInteractive();
            } catch (Exception e) {
                Logger2.error("AcScreenUtils", "isScreenOn error.");
                screenOn = false;
            }
            boolean deviceUnLocked;
            try {
                boolean keyguardLocked = ((KeyguardManager) context.getSystemService("keyguard")).isKeyguardLocked();
                Logger2.debug("KeyguardUtils", "isKeyguardLocked = " + keyguardLocked);
                deviceUnLocked = !keyguardLocked;
            } catch (Exception e) {
                Logger2.error("KeyguardUtils", "isDeviceUnLocked error.");
                deviceUnLocked = false;
            }
            boolean showDialog = screenOn && deviceUnLocked && hasPermission;
            if (!screenOn) {
                operateReason = "screen_off | ";
            }
            if (!deviceUnLocked) {
                operateReason = operateReason.concat("device_lock | ");
            }
            if (!hasPermission) {
                operateReason = StringUtil.concat(operateReason, "no_float_window_permission | ");
            }
            // The reason stays empty when the dialog is shown, because all three checks passed.
            // Otherwise it lists each failed check; for example, missing overlay permission alone
            // gives "no_float_window_permission | " before the notification-permission part is
            // added.
            if (!TextUtils.isEmpty(operateReason)) {
                StringBuilder sb = MiscCompatUtils.concatToBuilder(operateReason, "notification_permission_");
                boolean notificationsEnabled;
                // If this check throws, notifications are recorded as enabled.
                try {
                    notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                } catch (Exception e) {
                    Logger2.logError("AcTrustDeviceCodePushHandler", "isNotificationsEnabled error = " + e.getMessage());
                    notificationsEnabled = true;
                }
                operateReason = sb.append(notificationsEnabled).toString();
            }

            TraceManager traceManager2 = TraceManager.TraceManagerHolder.INSTANCE;

            // The trace records "dialog" or "notification" together with the reason string.
            String isShowDialog = showDialog ? "dialog" : "notification";
            HashMap map = TraceMaps.newMap("log_tag", "trust_device_code", 6, "event_id", "trust_device_code_operate");
            map.put("type", "view");
            map.put("message_trace_id", messageTrace);
            map.put("code_operate", isShowDialog);
            map.put("code_operate_reason", operateReason);
            traceManager2.reportEvent(currentSourceInfo, null, Collections.unmodifiableMap(map));
            Logger2.debug("AcTrustDeviceCodePushHandler", "isShowDialog = " + showDialog + ", isScreenOn = " + screenOn
                    + ", isDeviceUnLocked = " + deviceUnLocked + ", isHasPermission = " + hasPermission);
            if (showDialog) {
                AcGetTrustDeviceCodeResponse data = (AcGetTrustDeviceCodeResponse) response.getData();
                // The dialog path hands the trace ids, requestId and fetched data to
                // SaveCredentialTask on the main executor instead of running it on this thread.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new SaveCredentialTask(this, requestTraceId, messageTrace, requestId, data));
            } else {
                // The bundle carries exposureFrom "click_notification" and goes both into the
                // intent extras and into the notification's data.
                Bundle bundle = buildBundle(requestTraceId, messageTrace, requestId, (AcGetTrustDeviceCodeResponse) response.getData(), "click_notification");
                AcGetTrustDeviceCodeResponse data = (AcGetTrustDeviceCodeResponse) response.getData();
                NotificationBean notificationBean = new NotificationBean();
                notificationBean.setTitle(this.context.getResources().getString(R.string.ac_string_trusted_device_code_account_operation_verify));
                notificationBean.setContent(data.getOperateTip());
                Intent intent = new Intent("com.usercenter.action.activity.START_TRUST_DEVICE_CODE_ACTIVITY");
                // Setting the package makes the action resolve only inside this app. toUri(1) uses
                // Intent.URI_INTENT_SCHEME to turn the intent into the notification's link.
                intent.setPackage(this.context.getPackageName());
                intent.putExtras(bundle);
                notificationBean.setLinkedUrl(intent.toUri(1));
                notificationBean.setData(bundle);
                notificationBean.setChannelId("account_importance_high");
                PushNotificationCreator.INSTANCE.showNotification(notificationBean, acAccountPushBody.originPushEntity);
            }
        } else if ("CLOSE".equals(pushProcessType)) {
            // CLOSE sends no requestId or code texts, only the trace ids and isDialogDismiss true.
            // It goes through LocalBroadcastManager, so only receivers in this process get it.
            Intent intent2 = new Intent("com.usercenter.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY");
            Bundle buildBundle = buildBundle(requestTraceId, messageTrace, "", null, "");
            buildBundle.putBoolean("isDialogDismiss", true);
            intent2.putExtras(buildBundle);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent2);
        }
        // Push types other than REQUEST and CLOSE do nothing beyond the trace events and still
        // return true.
        return true;
    }
}
