/*
 * Copies identity values from an AccountInfoProvider into request headers, one header per value,
 * then adds any extra name/value pairs the provider supplies, and sends the rebuilt request on.
 * Every pair goes through the private header helper, which skips a null name or value. A missing
 * value therefore leaves its header off instead of failing the build.
 */
package com.jalrovik.interceptor;

import android.content.Context;

import com.jalrovik.account.provider.AccountInfoProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app, version, client, device, token and region values of the provider to each request. */
public final class HeaderInterceptor implements Interceptor {
    public final Context context;
    public final AccountInfoProvider provider;

    public HeaderInterceptor(Context context, AccountInfoProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        header(builder, "X-App-Name", provider.getAppName());
        header(builder, "X-Channel", provider.getChannel());
        // String.valueOf never returns null, so the sdk type and version code headers are always
        // sent.
        header(builder, "X-Sdk-Type", String.valueOf(provider.getSdkType()));
        // Without a context the version name is not asked for, and the header is left off.
        header(builder, "X-App-Version", context == null ? null : provider.getVersionName(context));
        header(builder, "X-Version-Code", String.valueOf(provider.getVersionCode()));
        header(builder, "X-Client-Id", provider.getClientId());
        header(builder, "X-Token", provider.getToken());
        header(builder, "X-Device-Id", provider.getDeviceId());
        header(builder, "X-Region", provider.getRegion());
        // Extra pairs come last, so one that shares a name with a header above replaces it; a null
        // map is skipped.
        Map<String, String> extra = provider.getExtraParams();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                header(builder, entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * OkHttp's builder rejects a null name or value, which is why both are checked here.
     */
    private static void header(Request.Builder builder, String name, String value) {
        if (name != null && value != null) {
            builder.header(name, value);
        }
    }
}
