/*
 * Receives network results for a safe-verification activity, with resultType choosing between the
 * status check (0) and the verification-result query (any other value). The status check can
 * report a failure through the activity's messenger, redirect to re-login, start a result query
 * through TokenValidateCallback when verification has already passed, show verification in a
 * dialog, or hand off to SafeVerificationMainActivity2. The result query fills the activity's
 * resultEntity and sends it back to the caller. Failure reports end with finishWithTransition,
 * except the re-login redirect, which keeps the activity open.
 */
package com.jalrovik.verify.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.deeplink.AccountJump;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.verifydialog.VerifyDialogChecker;
import com.jalrovik.common2.CommonUtils;
import com.oplus.account.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.account.base.constant.CodeConstant;

/**
 * 检查密保状态 / 查询验证结果 的结果回调
 */
public final class ContainerResultCallback implements ResponseCallback {

    /**
     * The activity whose resultEntity, messenger, dialogs and finishing both handlers work on.
     */
    public final SafeVerificationActivity2 activity;
    public final int resultType; //0:检查密保状态---结果回调，其他:查询验证结果---结果回调

    public ContainerResultCallback(SafeVerificationActivity2 activity, int type) {
        this.resultType = type;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object o) {
        // Any non-zero type goes to the result query; both casts expect a CommonResponse or null.
        if (resultType == 0) {
            handleVerificationStatusResult((CommonResponse) o);
        } else {
            handleSafeVerificationResult((CommonResponse) o);
        }
    }

    private void handleVerificationStatusResult(CommonResponse response) {
        SafeVerificationActivity2 activity = this.activity;
        // A missing response counts as a network error: a failure is sent and the activity closes.
        if (null == response) {
            String errorMessage = activity.getString(R.string.ac_string_ui_dialog_net_error_title);
            CommonUtils.sendFailedResult(errorMessage, activity.resultEntity, activity.messenger);
            activity.finishWithTransition();
            return;
        }
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult data;
        data = (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) response.data;
        // The status is unusable if the call failed, the data is missing, the process token is
        // empty or the auth list is null.
        if (!response.isSuccess() || null == data
                || TextUtils.isEmpty(data.processToken)
                || null == data.authList) {
            // 3031、3040：跳转登录
            if (CodeConstant.Net.SSO_USERID_NOT_EXISTS == response.getCode() || CodeConstant.Net.SSO_TOKEN_NOT_EXIST == response.getCode()) {
                // The loading dialog is hidden and the activity stays open for the refresh flow
                // instead of finishing.
                activity.hideLoadingDialog();
                AccountJump.reqOldRefreshActivity(activity, activity.getSourceInfo());
                return;
            }
            // Other failures forward the server message, then fall through to finishWithTransition
            // at the end.
            CommonUtils.sendFailedResult(response.getMessage(), activity.resultEntity, activity.messenger);
        } else {
            // Not passed with no auth methods leaves nothing to verify, so it is reported as a
            // network error.
            if (!data.isPassAuth && data.authList.size() <= 0) {
                CommonUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.resultEntity, activity.messenger);
            } else if (data.isPassAuth) {
                ContainerResultCallback resultCallback;
                TokenValidateCallback callback;
                // 已经通过验证
                resultCallback = new ContainerResultCallback(activity, 1);
                callback = new TokenValidateCallback(activity, data.processToken, resultCallback);
                // The observer is bound to the activity's lifecycle, and each token emission sends
                // a new query.
                OldTokenLiveDataProvider.getOldTokenLiveData().observe(activity, callback);
                return;
            } else {
                if (data.authList.size() > 0) {
                    // Dialog mode needs both the caller's request flag and VerifyDialogChecker's
                    // approval of this status; otherwise verification moves to its own screen.
                    if (activity.requestEntity.verifyInDialog && VerifyDialogChecker.canShowInDialog(data)) {
                        // 弹框验证
                        activity.hideLoadingDialog();
                        activity.loadingHolder.show(activity, data);
                        return;
                    }
                    // 类型跳转
                    Intent intent = new Intent();
                    // The main activity receives the status, the original request and a
                    // launch-container flag of false; this activity then ends with plain finish
                    // and the animations set just before it, not finishWithTransition.
                    intent.setClass(activity, SafeVerificationMainActivity2.class);
                    intent.putExtra("intent_extra_safe_status_result", data);
                    intent.putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", activity.requestEntity);
                    intent.putExtra("intent_extra_safe_launch_container", false);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.ac_anim_res_heytap_push_up_enter, R.anim.ac_anim_res_heytap_zoom_fade_exit);
                    activity.finish();
                }
                return;
            }
        }
        // Reached only by the failure branches above.
        activity.finishWithTransition();
    }

    //查询验证结果
    private void handleSafeVerificationResult(CommonResponse response) {
        SafeVerificationActivity2 activity = this.activity;
        if (null != response) {
            // A successful query with data copies the ticket number into resultEntity and marks it
            // as success before it is sent to the caller.
            if (response.isSuccess() && null != response.data) {
                activity.resultEntity.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) response.data).ticketNo;
                activity.resultEntity.isSuccess = true;
                activity.resultEntity.resultMessage = "Success";
                activity.resultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                CommonUtils.sendThirdCallbackMessage(activity.resultEntity, activity.messenger);
            } else if (CodeConstant.Net.SSO_USERID_NOT_EXISTS == response.getCode() || CodeConstant.Net.SSO_TOKEN_NOT_EXIST == response.getCode()) {
                String errorMessage = activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid);
                CommonUtils.sendTokenInvalidResult(errorMessage, activity.resultEntity, activity.messenger);
                activity.hideLoadingDialog();
                activity.finishWithTransition();
                return;
            } else {
                CommonUtils.sendFailedResult(response.getMessage(), activity.resultEntity, activity.messenger);
            }
        } else {
            String errorMessage = activity.getString(R.string.ac_string_ui_dialog_net_error_title);
            CommonUtils.sendFailedResult(errorMessage, activity.resultEntity, activity.messenger);
        }
        // Every other outcome finishes here.
        activity.finishWithTransition();
    }
}
