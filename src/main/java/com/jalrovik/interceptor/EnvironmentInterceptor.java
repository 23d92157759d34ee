package com.jalrovik.interceptor;

import android.content.Context;

import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tells the server which URL environment the app runs in (header X-Env: test or release). */
public final class EnvironmentInterceptor implements Interceptor {
    public Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("X-Env", AccountUrlManager.isDebugMode() ? "test" : "release").build());
    }
}
