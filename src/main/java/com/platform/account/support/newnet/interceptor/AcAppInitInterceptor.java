/*
 * Adds the sending app's package name and version code as headers to each outgoing OkHttp request.
 * The request passes through unchanged when the app context is not set yet, or when
 * CloudInterceptorUtils.isIgnored reports this interceptor for the request.
 */
package com.platform.account.support.newnet.interceptor;

import android.content.Context;

import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every request tells the server which app and version sends it.
 */
public class AcAppInitInterceptor implements Interceptor {
    public static final String HEADER_APP_PACKAGE = "X-App-Package";
    public static final String HEADER_APP_VERSION = "X-App-Version";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = BizAgent.getInstance().getAppContext();
        // Without a context there is no package name or version code to read, so the request goes
        // on as it came.
        if (context == null || CloudInterceptorUtils.isIgnored(request, getClass())) {
            return chain.proceed(request);
        }
        // header() replaces any value already set under these names instead of adding a second
        // one; a version code of 1203 is sent as the text "1203".
        return chain.proceed(request.newBuilder()
                .header(HEADER_APP_PACKAGE, context.getPackageName())
                .header(HEADER_APP_VERSION, String.valueOf(AppInfoUtil.getVersionCode(context)))
                .build());
    }
}
