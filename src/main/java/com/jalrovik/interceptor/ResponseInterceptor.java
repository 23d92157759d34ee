/*
 * Passes each request on unchanged and, once the answer is back, writes an error line for any
 * status outside 200–299, e.g. "http 404 /user/info". The response is returned as it is either
 * way.
 */
package com.jalrovik.interceptor;

import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each answer that is no success, with its code and address. */
public final class ResponseInterceptor implements Interceptor {
    public Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A failure with no answer throws out of proceed and is not logged here.
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            AccountLogUtil.e("ResponseInterceptor", "http " + response.code() + " " + response.request().url().encodedPath());
        }
        return response;
    }
}
