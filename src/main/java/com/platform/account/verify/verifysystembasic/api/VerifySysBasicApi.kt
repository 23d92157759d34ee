package com.platform.account.verify.verifysystembasic.api

import com.jalrovik.xs.a_2
import com.jalrovik.zs.j
import com.jalrovik.zs.o
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.AcApiResponseAndError
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean
import com.platform.account.verify.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean

internal interface VerifySysBasicApi {

    @o("/api/v2/business/authentication/config-list")
    fun getVerifyInfo(@com.jalrovik.zs.a_2 request: VerifySDKBean.Request): a_2<AcApiResponse<VerifySDKBean.Response>>

    /**
     * Both auth calls take caller-built headers and return AcApiResponseAndError, so a failure
     * carries a typed ErrorData body. The config-list and captcha calls use plain AcApiResponse.
     */
    @o("api/v2/business/authentication/auth")
    fun queryVerifyClientConfig(
        @j headers: Map<String, String>,
        @com.jalrovik.zs.a_2 request: VerifyConfigBean.Request
    ): a_2<AcApiResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>

    @o("api/v2/business/complete-info/auth")
    fun completeVerifyInfo(
        @j headers: Map<String, String>,
        @com.jalrovik.zs.a_2 request: VerifyCompleteBean.Request
    ): a_2<AcApiResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>

    @o("api/captcha/getCaptchaHtml")
    fun getCaptchaHtml(@com.jalrovik.zs.a_2 request: GetCaptchaHtml.Request): a_2<AcApiResponse<GetCaptchaHtml.Result>>
}
