/*
 * Decides whether a logout needs identity verification and, if it does, obtains the verification
 * URL and passes it on. performStep clears the per-run fields, then decides from the find-phone
 * switch, the forced-verification flag and the clear-data flag, picks a mode and a scene, and gets
 * a URL. The outcome takes one of three paths. A URL goes to DispatchTask2 on the shared executor.
 * A failure code goes back through the callback with needNext false. When no verification is
 * needed, a "not need verify" result lets the logout continue. skipStep reports the skip and
 * carries the previous result forward.
 */
package com.jalrovik.logout;

import android.text.TextUtils;

import com.jalrovik.util.CommonUtils;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.camera.DispatchTask;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.dispatch.ResultCallback;
import com.jalrovik.dispatch.DispatchTask2;
import com.jalrovik.dispatch.StepResponseCallback;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.verify.VerificationUrlHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.base.constant.CodeConstant;

/**
 * 注销流程中的身份验证步骤
 */
public final class VerifyLogoutStep extends AbstractLogoutStep<AcLogoutCompleteStepResult, AcLogoutVerifyStepResult> {

    public static final int STEP_CODE = 0;

    /**
     * Set to true only when performStep decides verification is needed, and reset to false at the
     * start of each run.
     */
    public boolean verifyStarted;
    /**
     * Holds "find", "clearData" or "force", or "" when no verification runs.
     */
    public String verifyMode;

    @Override
    public final String getStepName() {
        return "verify";
    }

    @Override
    public final void performStep(LogoutContext context, AcLogoutCompleteStepResult preResult, ResultCallback callback) {
        // Every response from this step goes through this wrapper, which also holds the step and
        // the context.
        StepResponseCallback resultCallback = new StepResponseCallback(this, context, callback);
        Logger2.info("r", "checkOpenVerEngine");
        // These values are cleared first so nothing from an earlier run carries into this one.
        context.sceneId = "";
        context.verifyUrl = "";
        verifyStarted = false;
        verifyMode = "";
        FindPhoneSwitchStatusBean findPhoneStatus = context.findPhoneStatus;
        // A null find-phone status counts as the switch not being closed, so verification still
        // runs.
        boolean isSwitchClose = findPhoneStatus != null && findPhoneStatus.isSwitchRealClose();
        boolean isOpenVerEngine = context.openVerEngine;
        boolean isClearData = context.clearData;
        Logger2.info("r", "isSwitchRealClose =" + isSwitchClose + ", isOpenVerEngine=" + isOpenVerEngine + ",isClearData" + isClearData);
        // Verification is skipped only when the switch is really closed and neither flag is set.
        // For example, closed with clearData true still verifies.
        if (!isSwitchClose || isOpenVerEngine || isClearData) {
            verifyStarted = true;
            if (!isSwitchClose) {
                // Later assignments override earlier ones, so force beats clearData and clearData
                // beats find. For example, an open switch with clearData true ends as "clearData".
                verifyMode = "find";
            }
            String verifyUrl;

            Logger2.info("r", "isClearData=" + context.clearData);
            if (isClearData) {
                verifyMode = "clearData";
            }
            LogUtils.logBoolean("isOpenVerEngine=", "r", isOpenVerEngine);
            if (isOpenVerEngine) {
                verifyMode = "force";
            }
            String type = verifyMode;
            TraceManager traceManager = TraceManager.Holder.INSTANCE;
            traceManager.reportEvent(context.sourceInfo, null, CommonUtils.buildGetUrlRequestEvent("logout"));
            String scene;
            // An expired token takes the "LogoutWithExpiredToken" scene before any switch or flag
            // is considered.
            if (LogoutContext.isTokenInvalid()) {
                scene = "LogoutWithExpiredToken";
            } else if (context.findPhoneStatus != null && context.findPhoneStatus.isSwitchRealClose()) {
                if (context.clearData) {
                    scene = "LogoutDeleteUserData";
                } else {
                    if (context.openVerEngine) {
                        scene = "LogoutDefault";
                    } else {
                        scene = "LogoutCloseFindPhone";
                    }
                }
            } else {
                scene = "LogoutCloseFindPhone";
            }
            DefaultResultData<String> data;
            // Every path through this labeled block sets data. break skips the empty-URL check
            // when the forced scene id is missing.
            urlResult:
            {
                if (!"force".equals(type)) {
                    ConfigCenter configCenter = ConfigCenter.Holder.INSTANCE;
                    // In non-force modes the scene id comes from the verification config for the
                    // chosen scene. An empty id gives an empty URL, which fails below with
                    // -322022.
                    context.sceneId = configCenter.getVerificationHelper().getSceneId(scene);
                    VerificationUrlHelper verificationHelper = configCenter.getVerificationHelper();
                    String sceneId = verificationHelper.getSceneId(scene);
                    if (TextUtils.isEmpty(sceneId)) {
                        Logger2.error("com.jalrovik.lr.a", "getVerificationUrlSyc: sceneId is null");
                        verifyUrl = "";
                    } else {
                        verifyUrl = verificationHelper.getVerificationUrl(
                                context.activity,
                                context.sourceInfo,
                                sceneId);
                    }
                } else {
                    // Forced verification takes its scene id from the activity's launch intent
                    // rather than from the config.
                    String sceneId = context.activity.getIntent().getStringExtra("logoutSceneId");
                    context.sceneId = sceneId;
                    Logger2.info("r", "getVerificationUrl sceneId is " + sceneId);
                    if (TextUtils.isEmpty(sceneId)) {
                        data = DefaultResultData.create(CodeConstant.LogoutCode.LOGOUT_SCENEID_IS_EMPTY, "sceneId is empty!", null);
                        break urlResult;
                    }
                    verifyUrl = ConfigCenter.Holder.INSTANCE.getVerificationHelper().getVerificationUrl(
                            context.activity,
                            context.sourceInfo,
                            context.sceneId);
                }
                // An empty URL gives -322022. A non-empty URL gives -322073, with the URL kept as
                // the result data.
                if (TextUtils.isEmpty(verifyUrl)) {
                    traceManager.reportEvent(context.sourceInfo, null, CommonUtils.buildGetUrlResponseEvent("fail", "", "verificationUrl isEmpty!", scene, ""));
                    data = DefaultResultData.create(-322022, "verificationUrl isEmpty!", null);
                } else {
                    traceManager.reportEvent(context.sourceInfo, null, CommonUtils.buildGetUrlResponseEvent("success", "-322073", "", scene, verifyUrl));
                    Logger2.info("r", "getVerificationUrl type is " + type + "getVerificationUrl url is " + verifyUrl);
                    data = DefaultResultData.create(-322073,
                            "force".equals(type) ? "force verify start" : "verify start", verifyUrl);
                }
            }
            // -322073 is the only success code. The empty-URL and empty-scene-id codes both end
            // here with needNext false, after the same verify-start trace is sent with an empty
            // URL.
            if (-322073 != data.getCode()) {
                traceManager.reportEvent(context.sourceInfo, null, BaseHelper.buildVerifyStartLog(verifyMode, "true", ""));
                ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchTask(1, context, data));
                resultCallback.onResponse(new AcLogoutVerifyStepResult(false, false, data.getCode(), data.getMessage(), "", "", ""));
            } else {
                String resultData = data.getResultData();
                CommonHelper.logInfo("getVerificationUrl url is ", resultData, "r");
                traceManager.reportEvent(context.sourceInfo, null, BaseHelper.buildVerifyStartLog(verifyMode, "true", resultData));
                // On success nothing is returned here. The step's response comes later from
                // DispatchTask2, which gets the URL and the wrapped callback.
                ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchTask2(this, context, resultData, resultCallback, 2));
            }
        } else {
            verifyStarted = false;
            TraceManager.Holder.INSTANCE.reportEvent(context.sourceInfo, null, BaseHelper.buildVerifyStartLog("", "false", ""));
            // When no verification is needed, needNext is true with code -322021, so the logout
            // moves on to its next step.
            resultCallback.onResponse(new AcLogoutVerifyStepResult(true, false, -322021, "not need verify", "", "", ""));
        }
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutCompleteStepResult preResult) {
        // Reports the skip with -322076, then copies the previous result's flags, code and message
        // into a verify result with empty verify fields.
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildVerifyStepLog("fail", String.valueOf(-322076), "skip", "", "", ""));
        return new AcLogoutVerifyStepResult(preResult.isNeedNext(), preResult.isNeedFinish(), preResult.getCode(), preResult.getMsg(), "", "","");
    }
}
