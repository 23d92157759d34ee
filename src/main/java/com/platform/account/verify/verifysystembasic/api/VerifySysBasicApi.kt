/*
 * Retrofit interface for the verification backend. Each method returns an unexecuted Call, which
 * the caller must enqueue or execute. The two auth calls attach caller-supplied headers, and their
 * responses carry typed error data next to the result.
 */
package com.platform.account.verify.verifysystembasic.api

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.AcApiResponseAndError
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean
import com.platform.account.verify.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean

internal interface VerifySysBasicApi {

    /**
     * This path starts with "/", so Retrofit resolves it against the host root. The paths below
     * have no leading slash and resolve relative to the base URL's path.
     */
    @POST("/api/v2/business/authentication/config-list")
    fun getVerifyInfo(@retrofit2.http.Body request: VerifySDKBean.Request): Call<AcApiResponse<VerifySDKBean.Response>>

    /**
     * The headers map is sent as request headers, one header per entry.
     */
    @POST("api/v2/business/authentication/auth")
    fun queryVerifyClientConfig(
        @HeaderMap headers: Map<String, String>,
        @retrofit2.http.Body request: VerifyConfigBean.Request
    ): Call<AcApiResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>

    @POST("api/v2/business/complete-info/auth")
    fun completeVerifyInfo(
        @HeaderMap headers: Map<String, String>,
        @retrofit2.http.Body request: VerifyCompleteBean.Request
    ): Call<AcApiResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>

    /**
     * Returns the captcha page wrapped in the plain AcApiResponse, which carries no typed error
     * data.
     */
    @POST("api/captcha/getCaptchaHtml")
    fun getCaptchaHtml(@retrofit2.http.Body request: GetCaptchaHtml.Request): Call<AcApiResponse<GetCaptchaHtml.Result>>
}
