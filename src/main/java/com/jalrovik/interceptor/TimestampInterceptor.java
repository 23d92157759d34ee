package com.jalrovik.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Stamps each request with the time it is sent (ms). */
public final class TimestampInterceptor implements Interceptor {
    public static final String HEADER = "X-Timestamp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header(HEADER, String.valueOf(System.currentTimeMillis())).build());
    }
}
