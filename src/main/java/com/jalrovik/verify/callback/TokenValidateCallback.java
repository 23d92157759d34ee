/*
 * Observes a token LiveData and, for each emitted access token, queries the verification result
 * for the process token fixed at construction, passing the reply to the held callback through
 * ForwardingResponseCallback. Empty tokens short-circuit into error responses instead of a
 * request.
 */
package com.jalrovik.verify.callback;

import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import androidx.lifecycle.Observer;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.safeverify.ForwardingResponseCallback;
import com.jalrovik.safeverify.PswValidateRequester;
import com.oplus.account.R;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;

/**
 * 使用 processToken 查询验证结果
 */
public final class TokenValidateCallback implements Observer {
    public final SafeVerificationActivity2 activity;
    public final String token;
    public final ResponseCallback callback;

    public TokenValidateCallback(SafeVerificationActivity2 activity, String token, ContainerResultCallback callback) {
        this.activity = activity;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object o) {
        // Cast from the LiveData value; anything other than a String or null would throw here.
        String accessToken = (String) o;
        SafeVerificationActivity2 activity = this.activity;
        PswValidateRequester sendRequest = new PswValidateRequester();
        String packageName = activity.getSourceInfo().getPackageName();
        String token = this.token;
        ResponseCallback callback = this.callback;
        // The process token is checked first, so its error wins when both tokens are empty; with a
        // null callback the error goes nowhere.
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onResult(PswValidateRequester.errorResponse("传入参数异常。"));
            }
            return;
        } else if (TextUtils.isEmpty(accessToken)) {
            if (callback != null) {
                callback.onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            }
            return;
        }
        SafeQueryValidateResultProtocol.QueryValidateResultParam param = new SafeQueryValidateResultProtocol.QueryValidateResultParam(token, accessToken);
        // A request goes out only when both tokens are present, and each such emission sends a
        // fresh one tagged with the calling package name.
        new SafeQueryValidateResultProtocol().sendRequest(sendRequest.hashCode(), param, new ForwardingResponseCallback(callback), packageName);
    }
}
