/*
 * Declares the verify system's four server calls. Each returns an AcApiResponse typed with the
 * matching bean: the business configs of a package, the complete-info call, the client-config
 * call, and a captcha page for a process token. The complete-info and client-config calls take
 * nullable args, then a non-null package and header map.
 */
package com.platform.account.verify.verifysystembasic.repository

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean
import com.platform.account.verify.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean

/**
 * The verify system's server calls (VerifySysBasicRepository).
 */
interface IVerifySysBasicRepository {
    fun getVerifyInfo(reqPkg: String): AcApiResponse<VerifySDKBean.Response>

    fun completeVerifyInfo(
        arg0: String?,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
        arg6: String?,
        arg7: String?,
        arg8: String?,
        reqPkg: String,
        headerMap: Map<String, String>
    ): AcApiResponse<VerifyCompleteBean.Result>

    /**
     * Takes ten args like VerifyConfigBean.Request, but no biometricClear, lockScreenClear or
     * version.
     */
    fun queryVerifyClientConfig(
        arg0: String?,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
        arg6: String?,
        arg7: String?,
        arg8: String?,
        arg9: String?,
        reqPkg: String,
        headerMap: Map<String, String>
    ): AcApiResponse<VerifyConfigBean.Result>

    /**
     * Both parameters are non-null Kotlin strings, so Java callers passing null fail at the call.
     */
    fun getCaptchaHtml(processToken: String, reqPkg: String): AcApiResponse<GetCaptchaHtml.Result>
}
