/*
 * Builds request bodies for the two verification endpoints from the token and arguments, runs the
 * Retrofit calls through UCNetworkManager with the caller package, and turns the results into
 * AcApiResponse. preVerify returns the manager's response directly, while nameVerifyInfo also
 * sends the given headers and maps server errors onto a response object.
 */
package com.platform.account.wallet.repository.remote

import com.platform.account.support.net.UCNetworkManager
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.AcApiResponseAndError
import com.platform.account.wallet.api.VerifyApi
import com.platform.account.wallet.bean.NameVerifyInfoBean
import com.platform.account.wallet.bean.PreVerifyBean

class RemoteVerifyDataSource(private val mApi: VerifyApi) {
    /**
     * 请求实名认证code码
     */
    fun nameVerifyInfo(
        secondaryToken: String,
        authCode: String,
        thirdRealNameType: String,
        fromPkg: String,
        headerMap: Map<String, String>
    ): AcApiResponse<NameVerifyInfoBean.VerifyNameStatusResponse> {
        val request =
            NameVerifyInfoBean.Request(secondaryToken, authCode, thirdRealNameType)
        val call = mApi.nameVerifyInfo(headerMap, request)
        val result: AcApiResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData> =
            UCNetworkManager.getInstance().retrofitAndErrorCallSync(
                call, fromPkg
            )
        // Treated as success when the flag is set, and also when data is present even though the
        // flag is not.
        return if (result.isSuccess || result.data != null) {
            AcApiResponse.createSucceed(result.data)
        } else if (result.error != null) {
            val code = result.error.code
            val message = result.error.message
            val errorData: NameVerifyInfoBean.VerifyNameStatusErrorData? =
                result.error.errorData as NameVerifyInfoBean.VerifyNameStatusErrorData?
            val value = NameVerifyInfoBean.VerifyNameStatusResponse()
            // The server's errorData is kept only when it has a non-empty nextProcessToken;
            // otherwise a new one built with an empty string is set, so an error response from
            // this branch always has errorData filled in.
            if (errorData != null && errorData.nextProcessToken.isNotEmpty()) {
                value.errorData = errorData
            } else {
                value.errorData =
                    NameVerifyInfoBean.VerifyNameStatusErrorData("")
            }
            AcApiResponse.createError(code, message, value)
        } else {
            // With no error object, fall back to the result's own code and message, with no
            // response value attached.
            AcApiResponse.createError(result.code, result.message)
        }
    }

    /**
     * 判断是否实名认证
     */
    fun preVerify(
        secondaryToken: String,
        scope: String, state: String,
        thirdRealNameType: String, reqPkg: String
    ): AcApiResponse<PreVerifyBean.PreVerifyResponse> {
        val request =
            PreVerifyBean.Request(
                secondaryToken, scope, state, thirdRealNameType
            )
        val call = mApi.preVerify(request)
        return UCNetworkManager.getInstance()
            .retrofitCallSync(call, reqPkg)
    }
}
