/*
 * Background runnable whose work is chosen by a mode fixed at construction. Mode 0 closes
 * find-phone for OldStrategyCallback: it traces, blocks on FindPhoneManager, traces the outcome
 * and posts CloseFindPhoneRunnable to the main executor. Mode 1 returns at once. Every other mode
 * requests passkey registration info over the network, reports request and result trace events,
 * and posts PasskeyRegisterSafeTask with the response to the main executor. The fields are
 * untyped, and each branch casts them to the types it needs.
 */
package com.jalrovik.oldverify;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;


import com.jalrovik.common.TraceMaps;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.passkey2.PasskeyRegisterSafeTask;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class VerifyTaskRunnable implements Runnable {
    /**
     * 0 and 1 have their own branches; any other value runs the passkey branch.
     */
    public final int mode;
    /**
     * The fields keep their close-find-phone names, but the passkey branch gives some of them
     * other types. A value of the wrong type fails with a cast error only when run executes.
     */
    public final Object target;

    public final Object input;

    public final Object token;

    public final Object activity;

    public final Object config;

    public final Object messenger;

    public final Object message;

    /**
     * OldStrategyCallback uses mode 0 and passes the callback, source info, ticket, activity,
     * config, messenger and reply message in that order.
     */
    public VerifyTaskRunnable(Object target, Object input, Object token, Object activity, Object config, Object messenger, Object message, int mode) {
        this.mode = mode;
        this.target = target;
        this.input = input;
        this.token = token;
        this.activity = activity;
        this.config = config;
        this.messenger = messenger;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                OldStrategyCallback oldStrategyCallback = (OldStrategyCallback) this.target;
                OldVerifyStrategy oldVerifyStrategy = oldStrategyCallback.strategy;
                AcSourceInfo sourceInfo = (AcSourceInfo) this.input;
                oldVerifyStrategy.traceCloseFindPhoneStart(sourceInfo);
                // The token field holds the ticket here, and the call returns its result directly,
                // which is why this branch runs on the io executor.
                AcCloseFindPhoneBean closeFindPhoneBean = FindPhoneManager.getInstance().closeFindPhone((String) this.token, sourceInfo.getPackageName(), sourceInfo);
                boolean closeSuccess = closeFindPhoneBean.isSuccess();
                oldVerifyStrategy.traceCloseFindPhoneResult(closeSuccess ? "success" : "fail", sourceInfo, closeFindPhoneBean.getCode() + "", closeFindPhoneBean.getMsg());
                // Both the ticket and the close outcome are passed on, so the main-thread step can
                // check the pair again before continuing or replying with an error.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new CloseFindPhoneRunnable(oldStrategyCallback, (BaseCommonActivity) this.activity, (VerifyBusinessParamConfig) this.config, (Messenger) this.messenger, (Message) this.message, (String) this.token, closeSuccess));
                return;
            case 1:
                // CameraX's image analysis delivers its own results.
                return;
            default:
                // Passkey branch. The target is the PasskeyHelper whose api builds the request.
                PasskeyHelper passkeyHelper = (PasskeyHelper) this.target;
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                HashMap requestMap = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_safe_register_info_request");
                requestMap.put("type", "network");
                Map requestTrace = Collections.unmodifiableMap(requestMap);
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.input;
                traceManager.report(acSourceInfo, null, requestTrace);
                AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
                // Here the activity and config fields carry the two request strings that follow
                // token in the AcPasskeyRegInfoRequest constructor.
                String requestValue = (String) this.activity;
                String requestExtra = (String) this.config;
                AcPasskeyRegInfoRequest request = new AcPasskeyRegInfoRequest((String) this.token, requestValue, requestExtra);
                // Executed synchronously, so the result traces and the hand-off below see the
                // finished response.
                AcNetResponse response = acNetClient.execute(passkeyHelper.api.requestRegistrationInfo(request), acSourceInfo);
                // A response flagged as successful but with null data still counts as a failure.
                boolean registerSuccess = response.isSuccess() && response.getData() != null;
                String resultId = !registerSuccess ? "fail" : "success";
                // The error code text comes from appendResponseCode, which is given an empty
                // builder and an empty string.
                String errorCode = CallbackAdapter.appendResponseCode(response, new StringBuilder(), "");
                String netMessage = response.getNetMessage();
                HashMap resultMap = TraceMaps.newMap("log_tag", "account_login_register", 6, "event_id", "pk_safe_register_info_result");
                resultMap.put("type", "network");
                resultMap.put("result_id", resultId);
                resultMap.put("error_code", errorCode);
                resultMap.put("error_msg", netMessage);
                traceManager.report(acSourceInfo, null, Collections.unmodifiableMap(resultMap));
                // In this branch the messenger field holds the AuthCallback and the message field
                // holds a Context.
                AuthCallback passkeyRegisterCallback = (AuthCallback) this.messenger;
                // The outcome, the full response and the callback go to PasskeyRegisterSafeTask on
                // the main executor.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new PasskeyRegisterSafeTask(passkeyHelper, registerSuccess, response, passkeyRegisterCallback, (Context) this.message, acSourceInfo));
                return;
        }
    }
}
