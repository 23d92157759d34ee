/*
 * Declares the two real-name verification requests: preVerify asks whether verification is needed,
 * and nameVerifyInfo checks it with an auth code, extra headers and a caller package, each
 * returning a typed AcApiResponse.
 */
package com.platform.account.wallet.repository

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.wallet.bean.NameVerifyInfoBean
import com.platform.account.wallet.bean.PreVerifyBean

interface IVerifyRepository {
    /**
     * 判断是否需要实名认证
     */
    fun preVerify(
        scope: String,
        state: String,
        thirdRealNameType: String,
        reqPkg: String
    ): AcApiResponse<PreVerifyBean.PreVerifyResponse>

    /**
     * 检查实名认证
     */
    fun nameVerifyInfo(
        authCode: String,
        thirdRealNameType: String,
        fromPkg: String,
        headerMap: Map<String, String>
    ): AcApiResponse<NameVerifyInfoBean.VerifyNameStatusResponse>
}
