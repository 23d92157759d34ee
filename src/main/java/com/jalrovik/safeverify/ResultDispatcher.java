package com.jalrovik.safeverify;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.function.ResultFunction;
import com.jalrovik.future.FutureResult;
import com.jalrovik.holder.ResultHolder;
import com.jalrovik.log.AccountLogger;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.stat.TrackReporter;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.verifyresult.VerifyResultPresenter;
import com.oplus.account.R;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.util.concurrent.ExecutionException;

/**
 * One class serves three callback roles. The real type of target depends on which method is
 * called, and a mismatched target throws ClassCastException.
 */
public final class ResultDispatcher implements ResponseCallback, ActivityResultCallback, ResultFunction {
    public final Object target;

    public ResultDispatcher(Object obj) {
        this.target = obj;
    }

    @Override
    public final FutureResult apply(Object obj) throws InterruptedException, ExecutionException {
        // Calls get() on the wrapped FutureResult, which may throw InterruptedException or
        // ExecutionException. It then returns the future held by the resulting ResultHolder.
        return ((ResultHolder) ((FutureResult) this.target).get()).getFuture();
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Fragment fragment = (PickPictureExecutor.GalleryFragment) this.target;
        Bundle bundle = new Bundle();
        bundle.putParcelable("RESULT_CALLBACK_KEY", result);
        // The result is forwarded only while the gallery fragment is added. Exceptions from the
        // parent manager are logged, not rethrown.
        if (fragment.isAdded()) {
            try {
                fragment.getParentFragmentManager().setFragmentResult("TAKEPHOTO_CALLBACK_KEY", bundle);
            } catch (Exception e) {
                AccountLogger.error("PickPictureExecutor", "getParentFragmentManager() is null");
            }
        }
        // Logged whether or not the result was forwarded.
        AccountLogger.info("PickPictureExecutor", "result:" + result);
    }

    @Override
    public final void onResult(Object obj) {
        String status;
        int i = SafeVerificationMainActivity2.NO_VALUE;
        SafeVerificationMainActivity2 safeVerificationMainActivity2 = (SafeVerificationMainActivity2) this.target;
        // Progress is dismissed before branching, so every outcome clears it.
        safeVerificationMainActivity2.dismissProgress();
        CommonResponse commonResponse = (CommonResponse) obj;
        // The forwarding callbacks pass null from onError, so null is reported as a network
        // failure.
        if (commonResponse == null) {
            VerifyResultPresenter.sendFail(safeVerificationMainActivity2.getString(R.string.ac_string_ui_dialog_net_error_title), safeVerificationMainActivity2.resultEntity, safeVerificationMainActivity2.messenger);
            status = "network fail";
        } else if (!commonResponse.isSuccess() || commonResponse.data == null) {
            // 3031 and 3040 are reported as an invalid token
            if (3031 == commonResponse.getCode() || 3040 == commonResponse.getCode()) {
                VerifyResultPresenter.sendTokenInvalid(safeVerificationMainActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), safeVerificationMainActivity2.resultEntity, safeVerificationMainActivity2.messenger);
                status = "token_invalid";
            } else {
                VerifyResultPresenter.sendFail(commonResponse.getMessage(), safeVerificationMainActivity2.resultEntity, safeVerificationMainActivity2.messenger);
                status = "fail";
            }
        } else {
            // Success needs both isSuccess and non-null data. The activity's own resultEntity is
            // filled in before it is sent.
            UCVerifyResultEntity uCVerifyResultEntity = safeVerificationMainActivity2.resultEntity;
            uCVerifyResultEntity.isSuccess = true;
            uCVerifyResultEntity.resultMessage = "Success";
            uCVerifyResultEntity.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) commonResponse.data).ticketNo;
            uCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
            VerifyResultPresenter.sendSuccess(uCVerifyResultEntity, safeVerificationMainActivity2.messenger);
            status = "Success";
        }
        // Exactly one of four statuses is tracked, then the activity finishes on every path.
        TrackReporter.sendTrackData(CommonUtils.buildResultEvent(status));
        safeVerificationMainActivity2.finish();
    }
}
