/*
 * Before each call, copies every entry of the provider's header map onto the request, replacing
 * any header of the same name, and passes the result on.
 */
package com.jalrovik.interceptor;

import com.jalrovik.requestinfo.RequestInfoProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the common request headers of the provider to each request. */
public final class RequestHeaderInterceptor implements Interceptor {
    public final RequestInfoProvider provider;

    public RequestHeaderInterceptor(RequestInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The map is read anew on each request. getHeaders() must return a non-null map with
        // non-null keys and values, since none of them is checked before builder.header.
        for (Map.Entry<String, String> header : provider.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
