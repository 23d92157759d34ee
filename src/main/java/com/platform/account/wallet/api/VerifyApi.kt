/*
 * Declares a Retrofit service with two POST calls on third-real-name paths: one sends a pre-verify
 * request, and the other sends a name-verify request with caller-supplied headers.
 */
package com.platform.account.wallet.api

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.AcApiResponseAndError
import com.platform.account.wallet.bean.NameVerifyInfoBean
import com.platform.account.wallet.bean.PreVerifyBean

interface VerifyApi {

    @POST("/api/v8.29/third-real-name/third-sdk-sign")
    fun preVerify(
        @retrofit2.http.Body request: PreVerifyBean.Request
    ): Call<AcApiResponse<PreVerifyBean.PreVerifyResponse>>

    /**
     * The response type for this call also carries a typed error payload.
     */
    @POST("/api/v8.29/third-real-name/real-name-authorize")
    fun nameVerifyInfo(
        @HeaderMap headers: Map<String, String>,
        @retrofit2.http.Body request: NameVerifyInfoBean.Request
    ): Call<AcApiResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData>>
}
