/*
 * Delivers a network result to a ValidateResultCallback, such as ResultDispatcher, which treats a
 * null result as a network failure; errors arrive as null and successes as the CommonResponse.
 */
package com.jalrovik.safeverify;

import androidx.annotation.NonNull;

import com.jalrovik.network.NetworkCallback;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.validate.ValidateResultCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

public final class ValidateResultForwarder implements NetworkCallback {
    /**
     * Stored under the wider ResponseCallback type, although the constructor accepts only a
     * ValidateResultCallback.
     */
    public final ResponseCallback callback;

    public ValidateResultForwarder(ValidateResultCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onError(int i) {
        // A null callback makes both outcomes no-ops.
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
