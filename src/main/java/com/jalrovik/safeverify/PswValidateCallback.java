/*
 * Bridges the password-validation request of PswValidateRequester to its ResponseCallback, passing
 * the CommonResponse through on success and null on a network error; nothing happens when the
 * wrapped callback is null.
 */
package com.jalrovik.safeverify;

import androidx.annotation.NonNull;

import com.jalrovik.network.NetworkCallback;
import com.jalrovik.response.ResponseCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

public final class PswValidateCallback implements NetworkCallback {
    public final ResponseCallback callback;

    public PswValidateCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onError(int i) {
        // The numeric error code is not forwarded, so a null result is the only failure signal.
        ResponseCallback responseCallback = this.callback;
        if (responseCallback != null) {
            responseCallback.onResult(null);
        }
    }

    @Override
    public final void onSuccess(@NonNull Object obj) {

        CommonResponse commonResponse = (CommonResponse) obj;

        ResponseCallback responseCallback = this.callback;

        if (responseCallback != null) {
            responseCallback.onResult(commonResponse);
        }
    }
}
