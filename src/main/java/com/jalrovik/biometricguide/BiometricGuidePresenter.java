/*
 * Decides, as one step of a guide chain, whether biometric setup should be offered after sign-in,
 * and ends the step early in each case it can settle by itself. Both chain entry points funnel
 * into handleGuide, which checks in order a one-shot skip flag, missing source info, a sign-in
 * that was itself biometric, and lack of strong biometric support, each finishing with CONTINUE.
 * Only when all checks pass does it start an AccountFeatureTask and hand the chain callback to a
 * BiometricChangeCallback. finishGuide is static so the dialog listeners and the bind callback can
 * end the step too.
 */
package com.jalrovik.biometricguide;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.util.AccountUtils;
import androidx.biometric.BiometricManager;

import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.viewmodel.AccountFeatureTask;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;

public final class BiometricGuidePresenter implements ChainStep {
    /**
     * Ends the step with CONTINUE rather than an error code, so any path that calls it lets the
     * chain move on.
     */
    public static void finishGuide(ChainCallback chainCallback) {
        chainCallback.onStepFinished(LoginRegisterErrorConstants.CONTINUE);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final void execute(Object obj, Object obj2, ChainCallback resumeCallback) {
        handleGuide((AcGuidanceContext) obj, (GuidanceViewModel) obj2, resumeCallback, true);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final void executeAsync(Object obj, Object obj2, StepCompletion stepCompletion) {
        handleGuide((AcGuidanceContext) obj, (GuidanceViewModel) obj2, stepCompletion, false);
    }

    @Override // com.jalrovik.chain.ChainStep
    public final String getStepName() {
        return "AcBiometricGuidePresenter";
    }

    /**
     * isResume is true when entered through execute with the resume callback and false from
     * executeAsync; it only changes the log lines.
     */
    public final void handleGuide(AcGuidanceContext acGuidanceContext, GuidanceViewModel guidanceViewModel, ChainCallback chainCallback, boolean isResume) {
        AppHelper.logTagInfo("AcBiometricGuidePresenter", "AcBiometricGuidePresenter onDoHandle " + !(isResume));
        AcGuidanceParam guidanceParam = guidanceViewModel.guidanceParam;
        if (guidanceParam.isPassBiometricPresenter()) {
            Logger2.info("AcBiometricGuidePresenter", "pass AcBiometricGuidePresenter isResume " + isResume);
            // The flag is cleared before finishing so the skip covers one pass only; the next run
            // of this step goes through the full checks.
            guidanceParam.setPassBiometricPresenter(false);
            finishGuide(chainCallback);
            return;
        }
        FragmentActivity fragmentActivity = acGuidanceContext.mActivity;
        AcGuidanceParam acGuidanceParam = guidanceViewModel.guidanceParam;
        LoginRegisterSourceInfo loginRegisterSourceInfo = acGuidanceParam.sourceInfo;
        if (loginRegisterSourceInfo == null) {
            AppHelper.logDebug("AcBiometricGuidePresenter", "guideBiometric error: source info is null");
            String bizAppKeyName = TraceManager.bizAppKeyName;
            // With no source info there is no real source to attach the event to, so it is filed
            // under AcSourceInfo.getUnknownSource().
            TraceManager.Holder.INSTANCE.reportEvent(AcSourceInfo.getUnknownSource(), null, AccountUtils.bioGuideErrorEvent("source info is null"));
            finishGuide(chainCallback);
            return;
        }
        AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        HashMap hashMap = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 3, "event_id", "bio_guide_start");
        hashMap.put("type", "background");
        // Reported after the null check but before the type check, so every run past the null
        // check emits bio_guide_start.
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap));
        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(acGuidanceParam.getLoginRegisterTypeId())) {
            AppHelper.logLoginInfoWithSource("AcBiometricGuidePresenter", loginRegisterSourceInfo, "biometric login, update bind time");
            String ssoid = acGuidanceParam.ssoid;
            // After a biometric sign-in there is nothing to offer; the SwitchRunnable is only
            // queued on the shared executor and the step finishes without waiting for it.
            ExecutorProvider.Holder.INSTANCE.executor.execute(new SwitchRunnable(19, ssoid, sourceInfo));
            finishGuide(chainCallback);
            return;
        }
        if (!AcBiometricValidateHelper.isSupportBiometric(fragmentActivity, BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            AppHelper.logLoginDebugWithSource("AcBiometricGuidePresenter", loginRegisterSourceInfo, "guideBiometric error: android version not suppport");
            traceManager.reportEvent(sourceInfo, null, AccountUtils.bioGuideErrorEvent("version not suppport"));
            finishGuide(chainCallback);
            return;
        }
        String str = acGuidanceParam.ssoid;
        HashMap hashMap2 = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 4, "event_id", "bio_check_change_start");
        hashMap2.put("type", "sdk");
        hashMap2.put("ssoid", str);
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap2));
        // The observer is tied to the activity's lifecycle, and this method returns without
        // finishing the step, so ending it is left to BiometricChangeCallback, which receives the
        // chain callback.
        new AccountFeatureTask(fragmentActivity, str).getLiveData().observe(fragmentActivity, new BiometricChangeCallback(this, sourceInfo, loginRegisterSourceInfo, guidanceViewModel, fragmentActivity, acGuidanceParam, chainCallback));
    }
}
