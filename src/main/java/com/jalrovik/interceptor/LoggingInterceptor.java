/*
 * Times the rest of the chain around each call and writes one info line under the tag AcNet, e.g.
 * "GET /user/info -> 200 (85 ms)".
 */
package com.jalrovik.interceptor;

import com.platform.account.base.log.AccountLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request: method, path, answer code and time taken. */
public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the exception passes straight up.
        Response response = chain.proceed(request);
        AccountLogUtil.i("AcNet", request.method() + " " + request.url().encodedPath() + " -> "
                + response.code() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
