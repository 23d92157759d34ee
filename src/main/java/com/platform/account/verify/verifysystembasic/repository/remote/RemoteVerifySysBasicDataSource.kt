/*
 * Builds request bodies from caller values and sends them through a Retrofit service created from
 * UCNetworkManager's shared Retrofit instance. getVerifyInfo and getCaptchaHtml use
 * retrofitCallSync. completeVerifyInfo and queryVerifyClientConfig use retrofitAndErrorCallSync
 * and pass the outcome to a ConvertErrorResponse, whose convert places the server's typed
 * ErrorData inside an otherwise empty Result. queryVerifyClientConfig also sets AuthenticateUtil's
 * not-changed-biometric flag to true after every request.
 */
package com.platform.account.verify.verifysystembasic.repository.remote

import com.platform.account.support.net.UCNetworkManager
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.ConvertErrorResponse
import com.platform.account.verify.verifysystembasic.api.VerifySysBasicApi
import com.platform.account.verify.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean
import com.platform.account.verify.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean

/**
 * 远程接口请求
 */
internal class RemoteVerifySysBasicDataSource {

    /**
     * The service proxy is created on first use. The default synchronized lazy means concurrent
     * first calls share one instance.
     */
    private val mApi by lazy {
        UCNetworkManager.getInstance().retrofit.create(
            VerifySysBasicApi::class.java
        )
    }

    fun getVerifyInfo(reqPkg: String): AcApiResponse<VerifySDKBean.Response> {
        // The request is built with no arguments, so the body carries only what its own
        // constructor fills in.
        val data = VerifySDKBean.Request()
        val replyCall = mApi.getVerifyInfo(data)
        return UCNetworkManager.getInstance().retrofitCallSync(replyCall, reqPkg)
    }

    /**
     * arg5 to arg8 default to null, so callers may omit them, but reqPkg and headerMap must then
     * be passed by name.
     */
    fun completeVerifyInfo(
        arg0: String?,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String? = null,
        arg6: String? = null,
        arg7: String? = null,
        arg8: String? = null,
        reqPkg: String,
        headerMap: Map<String, String>
    ): AcApiResponse<VerifyCompleteBean.Result> {
        val data = VerifyCompleteBean.Request(
            arg0,
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            arg6,
            arg7,
            arg8
        )
        // headerMap goes to the API method as its own argument, separate from the request body.
        val replyCall = mApi.completeVerifyInfo(headerMap, data)
        val errorResponse =
            UCNetworkManager.getInstance().retrofitAndErrorCallSync(replyCall, reqPkg)
        return object :
            ConvertErrorResponse<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>() {
            override fun convert(
                code: Int,
                msg: String?,
                data: VerifyCompleteBean.ErrorData?
            ): AcApiResponse<VerifyCompleteBean.Result> {
                // convert returns a fresh Result whose only field set here is errorData, while
                // code and msg are carried by the AcApiResponse itself.
                val result = VerifyCompleteBean.Result()
                result.errorData = data
                return AcApiResponse.createError(
                    code,
                    msg,
                    result
                )
            }
        }.parseErrorResponse(errorResponse)
    }

    fun getCaptchaHtml(
        processToken: String,
        reqPkg: String
    ): AcApiResponse<GetCaptchaHtml.Result> {
        val data = GetCaptchaHtml.Request(
            processToken
        )
        val replyCall = mApi.getCaptchaHtml(data)
        return UCNetworkManager.getInstance().retrofitCallSync(replyCall, reqPkg)
    }

    /**
     * The defaults for biometricClear and lockScreenClear are evaluated from AuthenticateUtil on
     * each call, not once. version defaults to a fixed literal.
     */
    fun queryVerifyClientConfig(
        arg0: String?,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
        arg6: String? = null,
        arg7: String? = null,
        arg8: String? = null,
        arg9: String? = null,
        reqPkg: String,
        biometricClear: Boolean? = AuthenticateUtil.isBiometricClear(),
        lockScreenClear: Boolean? = AuthenticateUtil.isLockScreenClear(),
        version: String? = "9.4.1",
        headerMap: Map<String, String>
    ): AcApiResponse<VerifyConfigBean.Result> {
        // The constructor order differs from the parameter order: arg5 goes in the fourth
        // position, ahead of arg3 and arg4. Reordering either list silently changes which request
        // field each value lands in.
        val data = VerifyConfigBean.Request(
            arg0,
            arg1,
            arg2,
            arg5,
            arg3,
            arg4,
            arg6,
            arg7,
            arg8,
            arg9,
            biometricClear,
            lockScreenClear,
            version
        )
        val replyCall = mApi.queryVerifyClientConfig(headerMap, data)
        // The flag reset below runs once this call returns, whether the response is a success or
        // an error, and before the response is parsed.
        val errorResponse =
            UCNetworkManager.getInstance().retrofitAndErrorCallSync(replyCall, reqPkg)
        //重置标识
        AuthenticateUtil.setNotChangedBiometric(true)
        return object :
            ConvertErrorResponse<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>() {
            override fun convert(
                code: Int,
                msg: String?,
                data: VerifyConfigBean.ErrorData?
            ): AcApiResponse<VerifyConfigBean.Result> {
                // This follows the same pattern as completeVerifyInfo: the ErrorData is kept in
                // result.errorData so callers can read the server's error payload.
                val result = VerifyConfigBean.Result()
                result.errorData = data
                return AcApiResponse.createError(
                    code,
                    msg,
                    result
                )
            }
        }.parseErrorResponse(errorResponse)
    }

}
