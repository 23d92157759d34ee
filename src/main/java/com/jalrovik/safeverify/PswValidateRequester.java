package com.jalrovik.safeverify;

import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.response.ResponseCallback;
import com.oplus.account.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

public final class PswValidateRequester {
    /**
     * str, str2 and str4 must be non-empty. Otherwise responseCallback gets an error response
     * synchronously and no request is sent. Network errors reach it as null through
     * PswValidateCallback.
     */
    public final void validatePsw(String str, String str2, String str3, ResponseCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> responseCallback, String str4, String str5) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            // A fixed message is used for missing arguments.
            responseCallback.onResult(errorResponse("传入参数异常。"));
            return;
        }
        if (TextUtils.isEmpty(str4)) {
            responseCallback.onResult(errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            return;
        }

        PswValidateCallback forwardingResponseCallback = new PswValidateCallback(responseCallback);

        SafeValidatePswProtocol.ValidatePswParam validatePswParam = new SafeValidatePswProtocol.ValidatePswParam(str, str2, str3, str4);

        // This requester's hash code is passed as the first argument to sendRequest.
        new SafeValidatePswProtocol().sendRequest(hashCode(), validatePswParam, forwardingResponseCallback, str5);
    }

    /**
     * Builds a failed response with only the error message set; data is not assigned.
     */
    public static CommonResponse errorResponse(String str) {
        CommonResponse commonResponse = new CommonResponse();
        CommonResponse.ErrorResp errorResp = new CommonResponse.ErrorResp();
        commonResponse.setSuccess(false);
        errorResp.message = str;
        commonResponse.error = errorResp;
        return commonResponse;
    }
}
