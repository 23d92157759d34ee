/*
 * Offers, as a guide chain step, a cloud switch setting screen in another app after sign-in, gated
 * by a JSON config, a per-account last-launch time and the device region. executeAsync checks that
 * an activity resolves the action intent, parses the config, and only when the requesting package
 * is listed, the show interval has passed and the region is allowed does it request the cloud
 * config through CloudConfigTask; CloudConfigResponseCallback then launches the screen. Every
 * other path reports why and finishes with CONTINUE. execute and the response callback both call
 * registerResultLauncher with the same key, so the activity result reaches the chain either way.
 */
package com.jalrovik.biometricguide;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.task.CloudConfigTask;
import com.jalrovik.callback.ResultHandler;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.ResultLauncherObserver;
import com.jalrovik.config.ConfigCenter;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.identity.DeviceInfoUtil;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.storage.StorageKeyUtil;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcOcloudGuideControl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CloudAppGuidePresenter implements ChainStep {
    /**
     * Ends the step with CONTINUE; used by every early exit here and by
     * CloudConfigResponseCallback.
     */
    public static void finishGuide(ChainCallback chainCallback) {
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final void execute(Object obj, Object obj2, ChainCallback resumeCallback) {
        AcGuidanceContext acGuidanceContext = (AcGuidanceContext) obj;
        GuidanceViewModel guidanceViewModel = (GuidanceViewModel) obj2;
        Logger2.info("AcCloudAppGuidePresenter", "resume");
        // On resume only the launcher is registered again under the fixed key, so the activity
        // result for that key is handled by a new ResultHandler holding the resume callback; no
        // config or interval check runs again.
        registerResultLauncher(acGuidanceContext.mActivity, guidanceViewModel.guidanceParam.sourceInfo, resumeCallback);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final void executeAsync(Object obj, Object obj2, StepCompletion stepCompletion) {
        AcGuidanceContext acGuidanceContext = (AcGuidanceContext) obj;
        GuidanceViewModel guidanceViewModel = (GuidanceViewModel) obj2;
        LoginRegisterSourceInfo loginRegisterSourceInfo = guidanceViewModel.guidanceParam.sourceInfo;
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
        HashMap hashMap = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 3, "event_id", "cloud_start");
        hashMap.put("type", "background");
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap));
        AppHelper.logLoginInfoWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "AcCloudAppGuidePresenter onDoHandle");
        AcSourceInfo sourceInfo2 = loginRegisterSourceInfo.getSourceInfo();
        Intent intent = new Intent("com.heytap.cloud.action.CLOUD_SWITCH_SETTING_FROM_ACCOUNT");
        FragmentActivity fragmentActivity = acGuidanceContext.mActivity;
        // If no activity on the device handles the action, the guide is skipped before any config
        // is read.
        if (intent.resolveActivity(fragmentActivity.getPackageManager()) == null) {
            AppHelper.logLoginInfoWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "cloud app not support");
            HashMap hashMap2 = new HashMap(3);
            hashMap2.put("log_tag", "account_login_guide");
            hashMap2.put("event_id", "cloud_not_support");
            hashMap2.put("type", "background");
            traceManager.reportEvent(sourceInfo2, null, Collections.unmodifiableMap(hashMap2));
            finishGuide(stepCompletion);
            return;
        }
        // The config center value for CloudGuideControl is parsed, with the inline JSON as its
        // default; a null result from JsonUtils means parsing failed and is handled below.
        AcOcloudGuideControl acOcloudGuideControl = (AcOcloudGuideControl) JsonUtils.stringToObject(AcOcloudGuideControl.class, ConfigCenter.InstanceHolder.INSTANCE.getConfig(String.class, "{\"showInterval\":604800000,\"allowOverseaClient\":false,\"supportPackage\":[\"com.android.settings\",\"com.oplus.member\",\"com.heytap.member\",\"com.oneplus.member\",\"com.oplus.vip\",\"com.heytap.usercenter\",\"com.oppo.usercenter\",\"com.heytap.vip\",\"com.oplus.account\"]}", "CloudGuideControl"));
        // The launch time key is per account: a fixed prefix joined with the ssoid, passed through
        // StorageKeyUtil.toKey.
        String str3 = StorageKeyUtil.toKey("cloudGuideLaunchTime" + guidanceViewModel.guidanceParam.ssoid);
        if (acOcloudGuideControl == null) {
            AppHelper.logLoginInfoWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "AcOcloudGuideControl json transform fail");
            HashMap hashMap2 = new HashMap(3);
            hashMap2.put("log_tag", "account_login_guide");
            hashMap2.put("event_id", "cloud_json_to_class_fail");
            hashMap2.put("type", "error");
            traceManager.reportEvent(sourceInfo2, null, Collections.unmodifiableMap(hashMap2));
            finishGuide(stepCompletion);
            return;
        }
        String str4 = guidanceViewModel.guidanceParam.reqPackageName;
        List<String> supportPackageList = acOcloudGuideControl.supportPackage;
        // A missing supportPackage list counts as not listed, so the guide is skipped.
        boolean z2 = supportPackageList != null && supportPackageList.contains(str4);
        long showInterval = acOcloudGuideControl.showInterval;
        long currentTimeMillis = System.currentTimeMillis();
        Long defaultTime = -1L;
        // With no stored time the default is -1, so elapsed is the current time plus one and a
        // first run counts as over time. Example: stored 1000, now 4000, interval 5000 gives
        // elapsed 3000, not over time, so the guide is skipped; a stored time later than now gives
        // a negative elapsed, which counts as over time.
        long elapsed = currentTimeMillis - AccountPrefs.readValue(AccountPrefs.getPrefs(fragmentActivity), str3, defaultTime).longValue();
        // The guide is shown again once the interval since the last launch has passed
        boolean isOverTime = elapsed < 0 || elapsed >= showInterval;
        // Overseas devices pass only when the config sets allowOverseaClient.
        boolean regionAllowed = acOcloudGuideControl.allowOverseaClient || !DeviceInfoUtil.isOverseas();
        if (z2 && isOverTime && regionAllowed) {
            AppHelper.logLoginInfoWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "Fetching cloud guide config");
            HashMap hashMap3 = new HashMap(3);
            hashMap3.put("log_tag", "account_login_guide");
            hashMap3.put("event_id", "cloud_config_request");
            hashMap3.put("type", "network");
            traceManager.reportEvent(sourceInfo2, null, Collections.unmodifiableMap(hashMap3));
            AcSourceInfo sourceInfo3 = guidanceViewModel.guidanceParam.sourceInfo.getSourceInfo();
            // The step is not finished here; CloudConfigResponseCallback receives stepCompletion
            // and takes over ending it once the config response arrives.
            new CloudConfigTask(guidanceViewModel, sourceInfo3, 1).getLiveData().observe(fragmentActivity, new CloudConfigResponseCallback(this, sourceInfo2, fragmentActivity, str3, intent, str4, loginRegisterSourceInfo, stepCompletion));
            return;
        }
        AppHelper.logLoginInfoWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "Cloud guide not needed");
        // The skip event records the package, the region flag and the interval result so the cause
        // can be told apart.
        String isOversea = "" + DeviceInfoUtil.isOverseas();
        String isOverTimeText = "" + isOverTime;
        HashMap hashMap4 = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 6, "event_id", "cloud_do_not_need");
        hashMap4.put("type", "background");
        hashMap4.put("pkgName", str4);
        hashMap4.put("isOversea", isOversea);
        hashMap4.put("isOverTime", isOverTimeText);
        traceManager.reportEvent(sourceInfo2, null, Collections.unmodifiableMap(hashMap4));
        finishGuide(stepCompletion);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final String getStepName() {
        return "AcCloudAppGuidePresenter";
    }

    public final ActivityResultLauncher registerResultLauncher(ComponentActivity componentActivity, LoginRegisterSourceInfo loginRegisterSourceInfo, ChainCallback chainCallback) {
        // The launcher is registered under the fixed key without a lifecycle owner, so it stays
        // registered until unregistered; the ResultLauncherObserver added to the activity's
        // lifecycle is handed the launcher and the source info.
        ActivityResultLauncher resultLauncher = componentActivity.getActivityResultRegistry().register("AcCloudAppGuidePresenter", new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, loginRegisterSourceInfo, chainCallback));
        componentActivity.getLifecycle().addObserver(new ResultLauncherObserver(1, loginRegisterSourceInfo, resultLauncher));
        return resultLauncher;
    }
}
