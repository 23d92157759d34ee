package com.platform.account.support.newnet.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The device's check of the account's token before an API that needs it is sent (AcNetBaseService
 * names it among the interceptors its calls skip). A request without a token goes on to the server
 * as it is: a signed-out device's OAuth request (OAuthExecutor) must get the authorization page's
 * URL there, to open it once the user has signed in (AcLoginOAuthProcess).
 */
public class AcLocalCheckTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
