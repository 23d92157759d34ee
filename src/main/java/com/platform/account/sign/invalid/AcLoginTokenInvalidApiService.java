/*
 * Declares the single Retrofit POST that asks the common-check endpoint for a business URL,
 * wrapped in AcApiResponse.
 */
package com.platform.account.sign.invalid;

import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcLoginTokenInvalidApiService {
    /**
     * 获取冻结链接URL
     *
     * @param request {@link GetFreezeUrlBean.Request}
     */
    @POST("api/v8.32/common-check/get-business-url")
    Call<AcApiResponse<GetFreezeUrlBean.Response>> queryBusinessUrl(@Body GetFreezeUrlBean.Request request);
}
