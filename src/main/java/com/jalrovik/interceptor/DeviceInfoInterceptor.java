/*
 * Adds the OS version, brand and region headers to each outgoing request before passing it down
 * the chain. The version is the SDK level number, and DeviceUtil gives the other two.
 */
package com.jalrovik.interceptor;

import android.content.Context;
import android.os.Build;

import com.platform.account.base.utils.os.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the device's OS version, brand and region to each request. */
public final class DeviceInfoInterceptor implements Interceptor {
    /**
     * Set by whoever builds the interceptor, and handed to DeviceUtil.getBrand as it is.
     */
    public Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any header of the same name already on the request.
        return chain.proceed(chain.request().newBuilder()
                .header("X-Sys-Version", String.valueOf(Build.VERSION.SDK_INT))
                .header("X-Brand", String.valueOf(DeviceUtil.getBrand(context)))
                .header("X-Region", String.valueOf(DeviceUtil.getRegion()))
                .build());
    }
}
