/*
 * Implements IVerifySysBasicRepository by passing every call unchanged to a
 * RemoteVerifySysBasicDataSource. It returns that source's AcApiResponse as is, with no caching,
 * retries or transformation.
 */
package com.platform.account.verify.verifysystembasic.repository

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean
import com.platform.account.verify.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean
import com.platform.account.verify.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource

class VerifySysBasicRepository : IVerifySysBasicRepository {
    override fun getVerifyInfo(reqPkg: String): AcApiResponse<VerifySDKBean.Response> {
        return mRemote.getVerifyInfo(reqPkg)
    }

    /**
     * All nine nullable values are passed positionally in the same order. The data source declares
     * defaults for arg5 to arg8, but this path always supplies them explicitly, so those defaults
     * never apply here.
     */
    override fun completeVerifyInfo(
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
    ): AcApiResponse<VerifyCompleteBean.Result> {
        return mRemote.completeVerifyInfo(
            arg0,
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            arg6,
            arg7,
            arg8,
            reqPkg,
            headerMap
        )
    }

    /**
     * The ten values are forwarded positionally. headerMap must be passed by name because the data
     * source declares biometricClear, lockScreenClear and version between reqPkg and headerMap.
     * Those three are left at their defaults, so the two flags are read from AuthenticateUtil at
     * each call and version is the fixed literal.
     */
    override fun queryVerifyClientConfig(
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
    ): AcApiResponse<VerifyConfigBean.Result> {
        return mRemote.queryVerifyClientConfig(
            arg0,
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            arg6,
            arg7,
            arg8,
            arg9,
            reqPkg,
            headerMap = headerMap
        )
    }

    override fun getCaptchaHtml(
        processToken: String,
        reqPkg: String
    ): AcApiResponse<GetCaptchaHtml.Result> {
        return mRemote.getCaptchaHtml(processToken, reqPkg)
    }

    /**
     * The data source, and with it the Retrofit service, is created on the first request rather
     * than when the repository is constructed.
     */
    private val mRemote: RemoteVerifySysBasicDataSource by lazy {
        RemoteVerifySysBasicDataSource()
    }
}
