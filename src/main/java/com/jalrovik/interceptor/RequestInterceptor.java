/*
 * Gives each request through this interceptor instance the next value of the instance's own
 * counter, so a new instance starts counting again.
 */
package com.jalrovik.interceptor;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Numbers each request of this client (header X-Request-Id, from 1). */
public final class RequestInterceptor implements Interceptor {
    public static final String HEADER = "X-Request-Id";
    /**
     * incrementAndGet makes the first id 1 and keeps ids distinct when requests run on several
     * threads at once.
     */
    private final AtomicInteger sequence = new AtomicInteger(0);

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header(HEADER, String.valueOf(sequence.incrementAndGet())).build());
    }
}
