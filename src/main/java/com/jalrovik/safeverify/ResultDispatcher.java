/*
 * Serves as a callback for three unrelated sources, and each entry point casts target to its own
 * type. onActivityResult forwards a picked-picture result from a
 * PickPictureExecutor.GalleryFragment to that fragment's parent FragmentManager. onResult turns a
 * query-validate-result response into the outcome that SafeVerificationMainActivity2 sends back,
 * and apply returns null. An instance works only in the role matching its target's type; any other
 * entry point throws ClassCastException.
 */
package com.jalrovik.safeverify;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.jalrovik.log.Logger2;
import com.jalrovik.validate.ValidateResultCallback;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.common2.CommonUtils;
import com.oplus.account.R;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import com.platform.account.base.constant.CodeConstant;

public final class ResultDispatcher implements ValidateResultCallback, ActivityResultCallback, AsyncFunction {
    public final Object target;

    public ResultDispatcher(Object target) {
        this.target = target;
    }

    @Override
    public final ListenableFuture apply(Object obj) throws InterruptedException, ExecutionException {
        // The body read the future of camera2's internal Camera2CapturePipeline.ResultListener
        // held by the wrapped future; that class is not public, so nothing is returned.
        return null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Fragment fragment = (PickPictureExecutor.GalleryFragment) this.target;
        Bundle bundle = new Bundle();
        // The ActivityResult is wrapped under RESULT_CALLBACK_KEY and published as the
        // TAKEPHOTO_CALLBACK_KEY fragment result, which a listener on the parent FragmentManager
        // receives.
        bundle.putParcelable("RESULT_CALLBACK_KEY", result);
        // Fragments that are not added are skipped, since getParentFragmentManager throws when
        // there is no parent. Any exception is logged, and the result is logged either way.
        if (fragment.isAdded()) {
            try {
                fragment.getParentFragmentManager().setFragmentResult("TAKEPHOTO_CALLBACK_KEY", bundle);
            } catch (Exception e) {
                Logger2.error("PickPictureExecutor", "getParentFragmentManager() is null");
            }
        }
        Logger2.info("PickPictureExecutor", "result:" + result);
    }

    @Override
    public final void onResult(CommonResponse obj) {
        String status;
        SafeVerificationMainActivity2 safeVerificationMainActivity2 = (SafeVerificationMainActivity2) this.target;
        // Hides the loading dialog before deciding the outcome; every branch ends with a report
        // log and finish().
        safeVerificationMainActivity2.hideLoadingDialog();
        CommonResponse commonResponse = obj;
        // A null response, which the forwarding callbacks deliver on network errors, is reported
        // as a network failure with the net-error title.
        if (commonResponse == null) {
            CommonUtils.sendFailedResult(safeVerificationMainActivity2.getString(R.string.ac_string_ui_dialog_net_error_title), safeVerificationMainActivity2.resultEntity, safeVerificationMainActivity2.messenger);
            status = "network fail";
        } else if (!commonResponse.isSuccess() || commonResponse.data == null) {
            // 3031 and 3040 are reported as an invalid token
            if (CodeConstant.Net.SSO_USERID_NOT_EXISTS == commonResponse.getCode() || CodeConstant.Net.SSO_TOKEN_NOT_EXIST == commonResponse.getCode()) {
                // Both token codes map to the token-invalid result with a localized message rather
                // than the server text.
                CommonUtils.sendTokenInvalidResult(safeVerificationMainActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), safeVerificationMainActivity2.resultEntity, safeVerificationMainActivity2.messenger);
                status = "token_invalid";
            } else {
                // Any other code, including a response flagged successful whose data is null,
                // sends the server message and status "fail".
                CommonUtils.sendFailedResult(commonResponse.getMessage(), safeVerificationMainActivity2.resultEntity, safeVerificationMainActivity2.messenger);
                status = "fail";
            }
        } else {
            // Success fills the activity's resultEntity in place with the ticket number and
            // success code, then sends it through the activity's messenger.
            UCVerifyResultEntity uCVerifyResultEntity = safeVerificationMainActivity2.resultEntity;
            uCVerifyResultEntity.isSuccess = true;
            uCVerifyResultEntity.resultMessage = "Success";
            uCVerifyResultEntity.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) commonResponse.data).ticketNo;
            uCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
            CommonUtils.sendThirdCallbackMessage(uCVerifyResultEntity, safeVerificationMainActivity2.messenger);
            status = "Success";
        }
        // The status is one of the four strings set above and is logged before the activity
        // finishes.
        BaseHelper.reportAccountLog(CommonUtils.buildQueryValidateResultLog(status));
        safeVerificationMainActivity2.finish();
    }
}
