package com.jalrovik.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The last of the chain: sends the platform's HTTP user agent, when it has one. */
public final class TailInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("User-Agent", agent).build());
    }
}
