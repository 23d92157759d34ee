/*
 * Declares the Retrofit endpoints for the account network layer: a token query that posts the user
 * id with a caller-supplied header map, and a call that fetches domain host configuration. Each
 * method only returns an unexecuted Call, so the caller decides how to run it. Project annotations
 * on each method name the interceptors to skip, the encryption version and, for the token query,
 * the tokens the request needs.
 */
package com.platform.account.support.newnet.service;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.Call;
import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.anno.AcNeedRefreshTicket;
import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.interceptor.AcAppInitInterceptor;
import com.platform.account.support.newnet.interceptor.AcLocalCheckTokenInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenConvertInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenExpiredInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor;

import java.util.Map;

/**
 * The token query asks for the access token, primary token and refresh ticket, while telling the
 * local-check, convert, invalid and expired token interceptors to skip it.
 */
public interface AcNetBaseService {

    /**
     * 根据TOKEN 获取用户信息
     */
    @AcIgnoreIntercept({AcLocalCheckTokenInterceptor.class, AcTokenConvertInterceptor.class, AcTokenInValidInterceptor.class
            , AcTokenExpiredInterceptor.class
    })
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @AcNeedPrimaryToken
    @AcNeedRefreshTicket
    @POST("/identity/v1/relogin/query-userinfo-by-overtime-token")
    Call<AcNetResponse<TokenStatusBean.Response, Object>> queryTokenStatus(@HeaderMap Map<String, String> headers, @Body TokenStatusBean.Request request
    );


    /**
     * Sends no headers or body, and skips the app-init interceptor in addition to the four token
     * interceptors that the token query also skips.
     */
    @POST("/config/domain-config")
    @AcNeedEncrypt(version = "v1")
    @AcIgnoreIntercept({AcAppInitInterceptor.class, AcLocalCheckTokenInterceptor.class, AcTokenConvertInterceptor.class, AcTokenExpiredInterceptor.class, AcTokenInValidInterceptor.class})
    Call<AcNetResponse<AcGetInitHostResponse, Object>> requestInitHostConfig();


}
