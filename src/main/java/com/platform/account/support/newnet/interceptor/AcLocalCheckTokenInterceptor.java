package com.platform.account.support.newnet.interceptor;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.net.utils.CloudInterceptorUtils;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.token.manager.AcTokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An API that needs the account's token is not sent while no account is signed in: it is
 * answered on the device with the not-signed-in error.
 */
public class AcLocalCheckTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (CloudInterceptorUtils.isIgnored(request, getClass())
                || (CloudInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class) == null
                && CloudInterceptorUtils.getAnnotation(request, AcNeedPrimaryToken.class) == null)) {
            return chain.proceed(request);
        }
        AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
        if (token != null && token.getPrimaryToken() != null && !token.getPrimaryToken().isEmpty()) {
            return chain.proceed(request);
        }
        String body = "{\"code\":" + AcTokenManager.ERROR_NOT_LOGIN + ",\"message\":\"not login\"}";
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"), body))
                .build();
    }
}
