package com.platform.account.token.manager.api;

import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The token APIs of the account server.
 */
public interface AcTokenApiService {
    @POST("api/v1/token/refresh")
    @AcNeedPrimaryToken
    Call<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>> refresh(
            @Body AcTokenRefreshResponse.Request request);

    /** The tokens of the account that a finished sign-in run's ticket signs in. */
    @POST("/identity/v1/login-register/ticket-to-token")
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> ticket2Token(
            @HeaderMap Map<String, String> headers, @Body AcTicket2TokenResponse.Request request);

    /** The biz tokens of the signed-in account for a calling app's business. */
    @POST("api/v1/token/biz-auth")
    @AcNeedPrimaryToken
    Call<AcNetResponse<AcBizAuthResponse, Object>> bizAuth(@Body AcBizAuthResponse.Request request);

    /** A silent OAuth code of the signed-in account for a calling app's business. */
    @POST("oauth/v1/oauth2/code")
    @AcNeedAccessToken
    Call<AcNetResponse<AcBizOAuthCodeResponse, Object>> bizOAuthCode(@Body AcBizOAuthCodeResponse.Request request);
}
