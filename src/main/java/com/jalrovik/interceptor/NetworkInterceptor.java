package com.jalrovik.interceptor;

import com.platform.account.base.log.AccountLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each request that fails on the way (no answer), with its address, and fails it on. */
public final class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            AccountLogUtil.e("NetworkInterceptor", "network " + chain.request().url().encodedPath() + " " + e);
            throw e;
        }
    }
}
