package com.platform.account.token.manager.api;

import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The token APIs of the account server.
 */
public interface AcTokenApiService {
    @POST("api/v1/token/refresh")
    @AcNeedPrimaryToken
    Call<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>> refresh(
            @Body AcTokenRefreshResponse.Request request);
}
