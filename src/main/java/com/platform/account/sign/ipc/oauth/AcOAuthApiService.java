/*
 * Declares the Retrofit endpoint that OAuthExecutor calls to obtain the web authorization URL for
 * a caller's state and scope. The call is marked with AcNeedEncrypt and AcNeedAccessToken for the
 * network layer.
 */
package com.platform.account.sign.ipc.oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 获取 OAuth 授权地址的请求接口
 */
public interface AcOAuthApiService {

    /**
     * The URL comes back as the String data of AcNetResponse. Extra headers such as the device id
     * are supplied per call through the header map.
     */
    @POST("oauth/v1/oauth2/url")
    @AcNeedEncrypt
    @AcNeedAccessToken
    Call<AcNetResponse<String, Object>> getOAuthUrl(@HeaderMap Map<String, String> headers,
                                                    @Body AcBizOAuthUrlRequest bizOAuthUrlRequest);
}
