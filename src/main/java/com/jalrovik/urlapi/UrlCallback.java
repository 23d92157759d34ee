package com.jalrovik.urlapi;

import com.jalrovik.network.NetworkCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the answer of an old-protocol call to its NetworkCallback: the body on an answer, the HTTP code (or -1) on a failure. */
public final class UrlCallback<T> implements Callback<CommonResponse<T>> {
    private final NetworkCallback networkCallback;

    public UrlCallback(NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    @Override
    public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            networkCallback.onSuccess(response.body());
        } else {
            networkCallback.onError(response.code());
        }
    }

    @Override
    public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
        networkCallback.onError(-1);
    }
}
