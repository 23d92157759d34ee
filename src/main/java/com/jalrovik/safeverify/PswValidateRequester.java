/*
 * Checks arguments locally, then sends a password-validation request; local problems reach the
 * caller as failed CommonResponse objects built by errorResponse.
 */
package com.jalrovik.safeverify;

import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.response.ResponseCallback;
import com.oplus.account.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

public final class PswValidateRequester {
    /**
     * processToken, password and userToken must be non-empty. Otherwise responseCallback gets an
     * error response synchronously and no request is sent. Network errors reach it as null through
     * PswValidateCallback.
     */
    public final void validatePsw(String processToken, String password, String captchaToken, ResponseCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> responseCallback, String userToken, String verifyType) {
        // A missing process token or password is checked first, so it is reported even when the
        // user token is also missing; captchaToken and verifyType are not checked.
        if (TextUtils.isEmpty(processToken) || TextUtils.isEmpty(password)) {
            responseCallback.onResult(errorResponse("传入参数异常。"));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            // The not-logged-in message is read from the application context held by AppCommon.
            responseCallback.onResult(errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            return;
        }

        PswValidateCallback forwardingResponseCallback = new PswValidateCallback(responseCallback);

        SafeValidatePswProtocol.ValidatePswParam validatePswParam = new SafeValidatePswProtocol.ValidatePswParam(processToken, password, captchaToken, userToken);

        // The requester's own hashCode is the first argument, and PswValidateCallback relays the
        // result to responseCallback.
        new SafeValidatePswProtocol().sendRequest(hashCode(), validatePswParam, forwardingResponseCallback, verifyType);
    }

    /**
     * Builds a failed response carrying only a message, with no error code set and no data.
     */
    public static CommonResponse errorResponse(String message) {
        CommonResponse commonResponse = new CommonResponse();
        CommonResponse.ErrorResp errorResp = new CommonResponse.ErrorResp();
        commonResponse.setSuccess(false);
        errorResp.message = message;
        commonResponse.error = errorResp;
        return commonResponse;
    }
}
