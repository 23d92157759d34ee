/*
 * Routes each value observed by an account screen to the handler chosen by switchId. Each handler
 * casts first to its owner (an activity, fragment, task or source info) and second to a helper
 * such as an intent, button, dialog, callback or result. A branch reads the owner's fields and
 * then does one of four things: reports trace events, starts a request, updates a view, or
 * forwards the value to a callback. It then returns without keeping state of its own. Every branch
 * casts without checking, so callers must pair switchId with arguments of the types that branch
 * expects, or onChanged throws ClassCastException.
 */
package com.jalrovik.callback2;

import com.jalrovik.common.TraceMaps;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import android.app.Dialog;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.app.AppCommon;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.common.CommonHelper;
import androidx.lifecycle.Observer;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.ds.DialogClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.profile.CancellableTask;
import com.jalrovik.profile.ProfileFieldFragment;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.safeverify.ForwardingResponseCallback;
import com.jalrovik.safeverify.PswValidateRequester;
import com.jalrovik.safeverify.SafeValidateSmsCodeFragment;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.feedback.support.SdkUtils;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.jalrovik.validate.ValidateResultCallback;
import com.jalrovik.verify.VerifyCompatibleViewModel;
import com.jalrovik.verify.VerifyStyleRequest;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.oplus.account.R;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Observer that hands the observed value to one of several handlers; switchId
 * selects the handler and the two argument fields hold its captured values.
 */
public final class ResultCallback implements Observer {
    /**
     * Picks the branch in onChanged. Values 0 to 7 each have a case, and any other value falls
     * through to the guidance-chain branch.
     */
    public final int switchId;
    /**
     * Owner read by the branch, usually the screen whose fields are used. In case 4 it is the
     * AcSourceInfo the trace event is reported under.
     */
    public final Object first;
    /**
     * Per-branch helper. It is the launch intent in case 0, the button in 1, the dialog in 2, the
     * changed field value in 3, the chain callback in 4, a LoginHelper in 5, the response callback
     * in 6, a validate callback that may be null in 7, and the login result in the default branch.
     */
    public final Object second;

    /**
     * Stores the arguments as given without checks, so a wrong type only surfaces when onChanged
     * casts it.
     */
    public ResultCallback(int switchId, Object first, Object second) {
        this.switchId = switchId;
        this.first = first;
        this.second = second;
    }

    /**
     * A null value throws in cases 0, 2, 3 and 4, which unbox or call methods on it. Case 1 and
     * the default branch test for null explicitly, and cases 5 to 7 pass the value on as a String.
     */
    @Override
    public final void onChanged(Object value) {
        // Result id reported by case 4 when the resource status is not successful.
        String failResult = "fail";
        Object extra = this.second;
        Object owner = this.first;
        switch (this.switchId) {
            case 0:
                Boolean ctaPassed = (Boolean) value;
                VerifyCompatibleActivity verifyCompatibleActivity = (VerifyCompatibleActivity) owner;
                // Calling getClass on the owner throws NullPointerException for a null owner
                // before any work is done.
                verifyCompatibleActivity.getClass();
                boolean booleanValue = ctaPassed.booleanValue();
                if (booleanValue) {
                    Logger2.info("VerifyCompatibleActivity", "ctaPass");
                    VerifyCompatibleViewModel viewModel = verifyCompatibleActivity.viewModel;
                    // On the passing path the result messenger comes from the intent held in
                    // second. The failing path below reads it from the activity's own intent
                    // instead.
                    verifyCompatibleActivity.resultMessenger = VerifyCompatibleActivity.getMessengerFromIntent((Intent) extra);
                    String traceKeyName = TraceManager.bizAppKeyName;
                    TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                    AcSourceInfo sourceInfo = verifyCompatibleActivity.sourceInfo;
                    String operateType = verifyCompatibleActivity.businessParamConfig.getOperateType();
                    String appId = verifyCompatibleActivity.businessParamConfig.getAppId();
                    String businessId = verifyCompatibleActivity.businessParamConfig.getBusinessId();
                    // Builds the request-style trace event with network type and the business app
                    // id, business id and operate type, then reports it as an unmodifiable map
                    // under the activity's source info.
                    HashMap reqMap = TraceMaps.newMap("log_tag", "sdk_verify", 6, "event_id", "req_sty");
                    reqMap.put("type", "network");
                    reqMap.put("biz_appid", appId);
                    reqMap.put("biz_id", businessId);
                    reqMap.put("op_type", operateType);
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(reqMap));
                    AcSourceInfo requestSourceInfo = verifyCompatibleActivity.sourceInfo;
                    VerifyBusinessParamConfig params = verifyCompatibleActivity.businessParamConfig;
                    viewModel.getClass();
                    // Observes the style request with the activity as lifecycle owner, so LiveData
                    // drops the StyleResultObserver once the activity is destroyed.
                    new VerifyStyleRequest(viewModel, requestSourceInfo, params).getLiveData().observe(verifyCompatibleActivity, new StyleResultObserver(0, verifyCompatibleActivity));
                    return;
                }
                Logger2.info("VerifyCompatibleActivity", "not ctaPass");
                verifyCompatibleActivity.resultMessenger = VerifyCompatibleActivity.getMessengerFromIntent(verifyCompatibleActivity.getIntent());
                InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData();
                String operateType2 = verifyCompatibleActivity.businessParamConfig.getOperateType();
                // A VERIFY_TYPE operation, matched ignoring case, reports
                // VERIFY_RESULT_CODE_FAILED. Any other operate type, including null, reports
                // COMPLETE_RESULT_CODE_FAILED.
                String resultCode = "VERIFY_TYPE".equalsIgnoreCase(operateType2) ? "VERIFY_RESULT_CODE_FAILED" : "COMPLETE_RESULT_CODE_FAILED";
                InnerVerifyResultData.Data data = new InnerVerifyResultData.Data(null, false);
                innerVerifyResultData.setCode(resultCode);
                innerVerifyResultData.setData(data);
                innerVerifyResultData.setMsg("CTA_NOT_PASS");
                String failTraceKeyName = TraceManager.bizAppKeyName;
                // Reports the exit trace with a fixed fail code before the result is sent, so the
                // trace is recorded even if sending fails.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(verifyCompatibleActivity.sourceInfo, null, SdkUtils.buildH5ExitParams("", "fail", "-323040", "cta not pass"));
                // Sends the CTA_NOT_PASS failure to the messenger with the business id, request
                // code and operate type, so the caller receives a result instead of waiting.
                VerifyResultSender.send(verifyCompatibleActivity.resultMessenger, innerVerifyResultData, verifyCompatibleActivity.businessParamConfig.getBusinessId(), verifyCompatibleActivity.businessParamConfig.getRequestCode(), operateType2, null);
                return;
            case 1:
                AcNetResponse acNetResponse = (AcNetResponse) value;
                Context context = (AcLoginRecordDetailActivity) owner;
                context.getClass();
                // The button switches to the set-password text only when the response exists, its
                // data exists, and the user status is FREE_PWD. In every other case the button
                // keeps its current text.
                if (acNetResponse != null && acNetResponse.getData() != null && "FREE_PWD".equals(((AcUserInfo) acNetResponse.getData()).getStatus())) {
                    CharSequence text = context.getText(R.string.ac_string_ui_regs_set_password);
                    ((COUIButton) extra).setText(text);
                }
                return;
            case 2:
                AcNetResponse acNetResponse2 = (AcNetResponse) value;
                ProfileFieldFragment profileFieldFragment = (ProfileFieldFragment) owner;
                profileFieldFragment.getClass();
                // On success the change is broadcast with the fragment's own fieldKey and
                // fieldValue; on failure the error message is shown as a toast. In both cases the
                // dialog in second is cancelled afterwards.
                if (acNetResponse2.isSuccess()) {
                    UserInfoChangeNotifyUtils.notifyUserInfoChange(profileFieldFragment.requireActivity(), profileFieldFragment.fieldKey, profileFieldFragment.fieldValue);
                } else {
                    ToastHelper.showText(profileFieldFragment.requireActivity(), acNetResponse2.getError().getMessage());
                }
                ((Dialog) extra).cancel();
                return;
            case 3:
                AcNetResponse acNetResponse3 = (AcNetResponse) value;
                CancellableTask cancellableTask = (CancellableTask) owner;
                cancellableTask.getClass();
                if (acNetResponse3.isSuccess()) {
                    // Broadcasts the change with the value held in second rather than a field of
                    // the task, then shows the committed toast.
                    UserInfoChangeNotifyUtils.notifyUserInfoChange(cancellableTask.requireActivity(), cancellableTask.fieldKey, (String) extra);
                    ToastHelper.showRes(cancellableTask.requireActivity(), R.string.ac_string_userinfo_update_nickname_comitted);
                } else {
                    // Cross-user failures with a non-empty message only hide the progress dialog
                    // and show a non-cancelable alert. The alert's button goes to
                    // DialogClickListener. The early return skips the cancel at the end of this
                    // case.
                    if (acNetResponse3.getCode() == CodeConstant.CROSS_USER_CODE && !TextUtils.isEmpty(acNetResponse3.getError().getMessage())) {
                        cancellableTask.progressDialog.hide();
                        // Strips the bracketed code from the message. For a response with code 7
                        // and message "[7]Not allowed", the alert shows "Not allowed".
                        String replace = acNetResponse3.getError().getMessage().replace("[" + acNetResponse3.getCode() + "]", "");
                        COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(cancellableTask.requireActivity());
                        alertDialogBuilder.setMessage(replace);
                        alertDialogBuilder.setPositiveButton(R.string.ac_string_ui_know, new DialogClickListener(2, cancellableTask));
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                        return;
                    }
                    // Any other failure shows the raw error message and logs the code with it.
                    ToastHelper.showText(cancellableTask.requireActivity(), acNetResponse3.getError().getMessage());
                    Logger2.info("ModifyNickNameFragment", "load mUserExtraInfo error" + acNetResponse3.getCode() + acNetResponse3.getError().getMessage());
                }
                // Reached after success or a plain failure, but not after the cross-user alert.
                cancellableTask.progressDialog.cancel();
                return;
            case 4:
                Resource resource = (Resource) value;
                Logger2.info("AcOverseaOnPlusGuidePresenter", "doBusinessAuthorisedResult  callback");
                String guideTraceKeyName = TraceManager.bizAppKeyName;
                TraceManager guideTraceManager = TraceManager.TraceManagerHolder.INSTANCE;
                // The event says "success" only when Resource.isSuccessed accepts the status.
                // Otherwise it uses failResult, and the numeric code and message are copied in as
                // well.
                String resultId = Resource.isSuccessed(resource.status) ? "success" : failResult;
                String errorCode = String.valueOf(resource.code);
                String message = resource.message;
                HashMap guideMap = TraceMaps.newMap("log_tag", "account_login_guide", 6, "event_id", "overseas_op_auth_result");
                guideMap.put("type", "background");
                guideMap.put("result_id", resultId);
                guideMap.put("error_code", errorCode);
                guideMap.put("error_msg", message);
                Map guideEvent = Collections.unmodifiableMap(guideMap);
                guideTraceManager.reportEvent((AcSourceInfo) owner, null, guideEvent);
                // The chain step is finished with DEFAULT_ERROR whatever the authorisation outcome
                // was. The outcome itself goes only into the trace event above.
                LoginRegisterChainError chainError = LoginRegisterErrorConstants.DEFAULT_ERROR;
                ((ChainCallback) extra).onStepFinished(chainError);
                return;
            case 5:
                SafeValidateSmsCodeFragment smsFragment = (SafeValidateSmsCodeFragment) owner;
                // Passes the observed string to sendVerificationCode together with the process
                // token, the current detail's operate type, the LoginHelper from second and the
                // caller's package name.
                smsFragment.delegate.sendVerificationCode(smsFragment.processToken, smsFragment.currentDetail.operateType, (LoginHelper) extra, (String) value, smsFragment.getSourceInfo().getPackageName());
                return;
            case 6:
                String validateToken = (String) value;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) owner;
                safeVerificationActivity2.getClass();
                AccountController accountController = new AccountController(12);
                UCVerifyRequestEntity requestEntity = safeVerificationActivity2.requestEntity;
                // Queries verification status for the request entity's operate key and app id with
                // the observed token. The response goes to the callback held in second.
                accountController.queryVerificationStatus(requestEntity.operateKey, requestEntity.appId, (ResponseCallback) extra, validateToken, safeVerificationActivity2.getSourceInfo().getPackageName());
                return;
            case 7:
                String ticket = (String) value;
                PswValidateRequester pswValidateRequester = new PswValidateRequester();
                SafeVerificationMainActivity2 safeVerificationMainActivity2 = (SafeVerificationMainActivity2) owner;
                String processToken = safeVerificationMainActivity2.processToken;
                String packageName = safeVerificationMainActivity2.getSourceInfo().getPackageName();
                // An empty process token ends with a fixed error result. Failing that, an empty
                // ticket ends with the not-logged-in error. Each of these results is delivered
                // only when a callback is present.
                if (TextUtils.isEmpty(processToken)) {
                    if (extra != null) {
                        ((ValidateResultCallback) extra).onResult(PswValidateRequester.errorResponse("传入参数异常。"));
                    }
                } else if (extra != null && TextUtils.isEmpty(ticket)) {
                    ((ValidateResultCallback) extra).onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                } else {
                    // Tags the request with the requester's hashCode and wraps the callback in
                    // second in a ForwardingResponseCallback for the response.
                    new SafeQueryValidateResultProtocol().sendRequest(pswValidateRequester.hashCode(), new SafeQueryValidateResultProtocol.QueryValidateResultParam(processToken, ticket), new ForwardingResponseCallback((ValidateResultCallback) extra), packageName);
                }
                return;
            default:
                AcGuidanceParam acGuidanceParam = (AcGuidanceParam) value;
                AccountSignInBaseActivity accountSignInBaseActivity = (AccountSignInBaseActivity) owner;
                accountSignInBaseActivity.getClass();
                AccountLoginRegisterResult accountLoginRegisterResult = (AccountLoginRegisterResult) extra;
                // With no guidance parameter, the activity finishes with the chain error carried
                // by the login result. Otherwise a guide chain of the parameter's chainType is
                // started on the resume view model, with the activity and result captured in a
                // LogoutCallbackAdapter.
                if (acGuidanceParam == null) {
                    Logger2.info("AccountSignInBaseActivity", "resumeGuideChain handleLoginChainSuccess getGuidanceParam but param == null");
                    accountSignInBaseActivity.setResultAndFinish(accountLoginRegisterResult.getLoginRegisterChainError());
                    return;
                }
                LoginRegisterChainMgr.Holder.INSTANCE.createGuideChain(accountSignInBaseActivity, accountSignInBaseActivity.resumeChainViewModel, acGuidanceParam.chainType, new LogoutCallbackAdapter(12, accountSignInBaseActivity, accountLoginRegisterResult));
                return;
        }
    }
}
