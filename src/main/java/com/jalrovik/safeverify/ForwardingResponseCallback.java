/*
 * Adapts a NetworkCallback to a ResponseCallback: a success passes the CommonResponse through, an
 * error delivers null, and a null wrapped callback makes both calls no-ops.
 */
package com.jalrovik.safeverify;

import androidx.annotation.NonNull;

import com.jalrovik.network.NetworkCallback;
import com.jalrovik.response.ResponseCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

public final class ForwardingResponseCallback implements NetworkCallback {
    public final ResponseCallback callback;

    public ForwardingResponseCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int i) {
        // The error code i is dropped, so receivers can detect failure only by the null result.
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
