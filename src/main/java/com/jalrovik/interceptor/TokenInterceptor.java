/*
 * Reads the primary token from AcTokenManager on every request and, if it is not empty, sets it as
 * the X-Token header. Otherwise the request passes on as it is.
 */
package com.jalrovik.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.AcTokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the signed-in account's primary token to each request, when there is one. */
public final class TokenInterceptor implements Interceptor {
    public static final String HEADER = "X-Token";
    public Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        AcPrimaryTokenInfo info = AcTokenManager.getInstance().getPrimaryToken();
        String token = info == null ? null : info.getPrimaryToken();
        // A request that already has X-Token keeps it, so a token set earlier in the chain wins
        // over this one. HeaderInterceptor, for one, uses the same header name.
        if (TextUtils.isEmpty(token) || chain.request().header(HEADER) != null) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header(HEADER, token).build());
    }
}
