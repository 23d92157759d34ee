package com.platform.account.support.newnet.interceptor;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.base.BizAgent;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The server says the account's token expired (4041): the open account page is told by the
 * token-expired broadcast, and asks the user to sign in again.
 */
public class AcTokenExpiredInterceptor implements Interceptor {
    public static final int ACCOUNT_TOKEN_EXPIRED = 4041;

    /** The broadcast of this interceptor's answer codes. */
    protected String getAction() {
        return "com.account.action.broadcast.token_expired";
    }

    /** Whether the server's answer code is one this interceptor handles. */
    protected boolean matches(int code) {
        return code == ACCOUNT_TOKEN_EXPIRED;
    }

    /** Runs before the broadcast; nothing more by default. */
    protected void onMatched(int code) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (CloudInterceptorUtils.isIgnored(chain.request(), getClass())) {
            return response;
        }
        int code = CloudInterceptorUtils.peekCode(response);
        if (matches(code)) {
            onMatched(code);
            Intent intent = new Intent(getAction());
            intent.putExtra("code", code);
            LocalBroadcastManager.getInstance(BizAgent.getInstance().getAppContext()).sendBroadcast(intent);
        }
        return response;
    }
}
