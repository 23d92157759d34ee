/*
 * Handles the cloud config response for the cloud guide step: it records the outcome as a trace
 * event and, when the response succeeded with data, stores the launch time, puts the returned
 * setting and the requesting package on the prepared intent, and launches it through a freshly
 * registered result launcher. On failure or a launch exception it ends the step with CONTINUE;
 * after a successful launch it leaves the step to the ResultHandler registered with the same chain
 * callback.
 */
package com.jalrovik.biometricguide;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CloudConfigResponseCallback implements Observer {
    public final CloudAppGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;
    public final FragmentActivity activity;
    public final Intent intent;
    public final LoginRegisterSourceInfo loginSourceInfo;
    /**
     * Per-account preference key for the last launch time; CloudAppGuidePresenter reads it to
     * enforce showInterval.
     */
    public final String launchTimeKey;
    public final String reqPackageName;

    /**
     * stepCompletion is stored as a plain ChainCallback, since both registerResultLauncher and
     * finishGuide take that type.
     */
    public CloudConfigResponseCallback(CloudAppGuidePresenter cloudAppGuidePresenter, AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity, String str, Intent intent, String str2, LoginRegisterSourceInfo loginRegisterSourceInfo, StepCompletion stepCompletion) {
        this.presenter = cloudAppGuidePresenter;
        this.sourceInfo = acSourceInfo;
        this.activity = fragmentActivity;
        this.launchTimeKey = str;
        this.intent = intent;
        this.reqPackageName = str2;
        this.loginSourceInfo = loginRegisterSourceInfo;
        this.callback = stepCompletion;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        CloudAppGuidePresenter cloudAppGuidePresenter = this.presenter;
        boolean z = false;
        // Success needs both a successful response and non-null data, because the data becomes the
        // intent extra; a successful response with null data is treated as a failure.
        if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
            z = true;
        }
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        String str = z ? "success" : "fail";
        String message = CallbackAdapter.appendResponseCode(acNetResponse, new StringBuilder(), "");
        String netMessage = acNetResponse.getNetMessage();
        HashMap hashMap = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 6, "event_id", "cloud_config_response");
        hashMap.put("type", "network");
        hashMap.put("result_id", str);
        hashMap.put("error_code", message);
        hashMap.put("error_msg", netMessage);
        Map map = Collections.unmodifiableMap(hashMap);
        AcSourceInfo acSourceInfo = this.sourceInfo;
        traceManager.reportEvent(acSourceInfo, null, map);
        LoginRegisterSourceInfo loginRegisterSourceInfo = this.loginSourceInfo;
        ChainCallback chainCallback = this.callback;
        if (z) {
            Long launchTime = System.currentTimeMillis();
            FragmentActivity fragmentActivity = this.activity;
            // The launch time is written before the launch is tried, so even a launch that throws
            // restarts the show interval for this account.
            AccountPrefs.putValue(fragmentActivity, this.launchTimeKey, launchTime);
            // The data must be a String; any other type throws ClassCastException here, outside
            // the try block.
            String str2 = (String) acNetResponse.getData();
            Intent intent = this.intent;
            intent.putExtra("key_cloud_switch_setting", str2);
            intent.putExtra("key_cloud_switch_package_name", this.reqPackageName);
            try {
                // Registration and launch share the try block, so a failure in either reports
                // cloud_guide_launch_exp with the exception and finishes the step instead of
                // leaving it open.
                ActivityResultLauncher<Intent> registerResultLauncher = cloudAppGuidePresenter.registerResultLauncher(fragmentActivity, loginRegisterSourceInfo, chainCallback);
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("log_tag", "account_login_guide");
                hashMap2.put("event_id", "cloud_guide_launch");
                hashMap2.put("type", "view");
                traceManager.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(hashMap2));
                // After the launch the method returns without finishing the step; the result comes
                // back to the ResultHandler holding chainCallback.
                registerResultLauncher.launch(intent);
            } catch (Exception e) {
                TraceManager traceManager2 = TraceManager.Holder.INSTANCE;
                HashMap hashMap3 = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 3, "event_id", "cloud_guide_launch_exp");
                hashMap3.put("type", "error");
                traceManager2.reportEvent(acSourceInfo, e, Collections.unmodifiableMap(hashMap3));
                AppHelper.logLoginDebugWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "start Activity fail, Exception: " + e.getMessage());
                CloudAppGuidePresenter.finishGuide(chainCallback);
            }
        } else {
            AppHelper.logLoginDebugWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "Failed to fetch cloud guide config: code: " + acNetResponse.getCode() + " msg: " + acNetResponse.getNetMessage() + " Error: " + JsonUtils.toJson(acNetResponse.getError()));
            CloudAppGuidePresenter.finishGuide(chainCallback);
        }
    }
}
