package com.platform.account.wallet.api

import com.jalrovik.xs.a_2
import com.jalrovik.zs.j
import com.jalrovik.zs.o
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.AcApiResponseAndError
import com.platform.account.wallet.bean.NameVerifyInfoBean
import com.platform.account.wallet.bean.PreVerifyBean

interface VerifyApi {

    /**
     * Both endpoints share the same versioned path prefix.
     */
    @o("/api/v8.29/third-real-name/third-sdk-sign")
    fun preVerify(
        @com.jalrovik.zs.a_2 request: PreVerifyBean.Request
    ): a_2<AcApiResponse<PreVerifyBean.PreVerifyResponse>>

    /**
     * Takes extra headers for each call. Failures come back with typed error data, unlike
     * preVerify.
     */
    @o("/api/v8.29/third-real-name/real-name-authorize")
    fun nameVerifyInfo(
        @j headers: Map<String, String>,
        @com.jalrovik.zs.a_2 request: NameVerifyInfoBean.Request
    ): a_2<AcApiResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData>>
}
