/*
 * Starts the Heytap push SDK at most once per process and fans incoming push messages out to
 * registered handlers. initPush sets a static flag and initializes the SDK. When the device
 * supports push and no register ID exists yet, it registers with release or debug credentials
 * picked by the account environment. Registration outcomes reach PushResultCallback, which only
 * logs them. dispatchPushMessage submits one BackgroundTask per entry of the shared pushHandlers
 * map to a common executor, and all of those tasks write to the same AtomicBoolean.
 */
package com.jalrovik.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.logging.LogUtils;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.log.Logger2;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushManager {
    /**
     * Set by the first initPush call and never reset here, so every later call returns without
     * touching the SDK.
     */
    public static final AtomicBoolean initialized;
    /**
     * Raw map whose values must be PushMessageHandler instances, since dispatchPushMessage casts
     * each value; its keys are not read here.
     */
    public static final HashMap pushHandlers;
    public static void initPush(Context context) {
        // compareAndSet lets exactly one caller, even among concurrent ones, see true and run the
        // setup.
        boolean result = initialized.compareAndSet(false, true);
        boolean isSupportPush = true;
        if (result) {
            Logger2.logInfo("AcPushImpl", "init");
            HeytapPushManager.init(context, Logger2.getAppKey());
            if (!HeytapPushManager.isSupportPush(context)) {
                isSupportPush = false;
            }
            if(!isSupportPush){
                Logger2.logError("AcPushImpl", "Msp unSupportPush");
            } else {
                PushResultCallback iCallBackResultService = new PushResultCallback();
                String registerId = HeytapPushManager.getRegisterID();
                // When the SDK already reports a register ID, registration is skipped and the
                // callback created above goes unused.
                if (TextUtils.isEmpty(registerId)){
                    Logger2.logInfo("AcPushImpl", "registerMspPush");
                    try {
                        String appId = "";
                        String appSecret = "";
                        // Environment 0 reads the release key pair and any other value reads the
                        // debug pair; each secret lookup is given the package name as its
                        // fallback.
                        if (AccountUrlManager.getEnv() == 0) {
                            appId = ConfigUtils.getSecretValue(context, "com.heytap.usercenter.PUSH_KEY");
                            appSecret = ConfigUtils.getSecretValueOrDefault(context, "com.heytap.usercenter.PUSH_SECRET", context.getPackageName());
                        } else {
                            appId = ConfigUtils.getSecretValue(context, "com.heytap.usercenter.PUSH_KEY_DEBUG");
                            appSecret = ConfigUtils.getSecretValueOrDefault(context, "com.heytap.usercenter.PUSH_SECRET_DEBUG", context.getPackageName());
                        }
                        Logger2.logWithFlag("AcPushImpl","key: " + appId, false);
                        HeytapPushManager.register(context, appId, appSecret, iCallBackResultService);
                    } catch (Exception e) {
                        LogUtils.logErrorWithPrefix(e, "registerMspPush error: ", "AcPushImpl");
                    }
                }
            }
        }
    }

    /**
     * Receives SDK results and only logs them; nothing here stores the register ID or retries
     * after onError.
     */
    public static final class PushResultCallback implements ICallBackResultService {
        @Override
        public final void onGetPushStatus(int code, int status) {
            Logger2.logInfo("AcPushImpl", "onGetPushStatus code: " + code + ", status: " + status);
        }
        @Override
        public final void onGetNotificationStatus(int code, int status) {
            Logger2.logInfo("AcPushImpl", "onGetNotificationStatus code: " + code + ", status: " + status);
        }
        @Override
        public final void onError(int code, String msg, String s2, String s3) {
            Logger2.logError("AcPushImpl", "onError code: " + code + ", msg: " + msg);
        }
        @Override
        public final void onUnRegister(int code, String s1, String s2) {
            Logger2.logInfo("AcPushImpl", "onUnRegister code: " + code);
        }
        @Override
        public final void onSetPushTime(int code, String time) {
            Logger2.logInfo("AcPushImpl", "onSetPushTime code: " + code + ", time: " + time);
        }
        @Override
        public final void onRegister(int code, String id, String s2, String s3) {
            Logger2.logInfo("AcPushImpl", "onRegister code: " + code + " id: " + id);
        }

    }
    public static void dispatchPushMessage(String message){
        Set<Map.Entry> entries = pushHandlers.entrySet();
        Logger2.logInfo("AcPushImpl", "push message handle count =" + entries.size());
        AtomicBoolean hasHandle = new AtomicBoolean(false);
        // Handlers are submitted in HashMap iteration order, which is unspecified, and depending
        // on the executor their tasks may overlap while sharing hasHandle.
        for(Map.Entry obj: entries) {
            PushMessageHandler handler = (PushMessageHandler) obj.getValue();
            try {
                ExecutorProvider.Holder.INSTANCE.executor.execute(new BackgroundTask(0, handler, message, hasHandle));
            } catch (Exception e) {
                Logger2.logError("AcPushImpl", "push message error =" + e.toString());
            }
        }
        Logger2.logInfo("AcPushImpl", "push message handler result =" + hasHandle);
        hasHandle.get();
    }
    /** The action of the push service that takes the app's message statistics. */
    public static String getServiceAction(Context context) {
        // For a package named com.example.app this yields com.example.app.push.action.STATISTIC.
        return context.getPackageName() + ".push.action.STATISTIC";
    }

    /** The package of the push service that answers getServiceAction on this device, or "" when none does. */
    public static String getMcsPackageName(Context context) {
        java.util.List<android.content.pm.ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new android.content.Intent(getServiceAction(context)), 0);
        // When several services match, the first entry the package manager returns is used.
        return services == null || services.isEmpty() ? "" : services.get(0).serviceInfo.packageName;
    }

    static {
        initialized = new AtomicBoolean(false);
        pushHandlers = new HashMap();
    }
}
