/*
 * Exposes the two verification requests to the UI as LiveData, each backed by a ComputableLiveData
 * whose compute delegates to the shared VerifyRepository. nameVerifyInfo also puts the device DUID
 * into a header map before the request, while preVerifyInfo passes its arguments through
 * unchanged.
 */
package com.platform.account.wallet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.platform.account.base.BizAgent
import com.platform.account.base.livedata.ComputableLiveData
import com.platform.account.base.utils.os.AccountStdIdUtil
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.wallet.bean.NameVerifyInfoBean
import com.platform.account.wallet.bean.PreVerifyBean
import com.platform.account.wallet.repository.IVerifyRepository
import com.platform.account.wallet.repository.VerifyRepository
import java.util.LinkedHashMap

class VerifyNameModel : ViewModel() {
    /**
     * Singleton from VerifyRepository.get(), so every VerifyNameModel shares the same remote
     * source and provider lookup.
     */
    private var mRepository: IVerifyRepository = VerifyRepository.get()

    /**
     * 请求实名认证code码
     */
    fun nameVerifyInfo(
        authCode: String,
        thirdRealNameType: String,
        fromPkg: String
    ): LiveData<AcApiResponse<NameVerifyInfoBean.VerifyNameStatusResponse>> {
        // Each call returns a new LiveData object; calling again starts a separate computation
        // rather than reusing an earlier result.
        return object :
            ComputableLiveData<AcApiResponse<NameVerifyInfoBean.VerifyNameStatusResponse>>() {
            override fun compute(): AcApiResponse<NameVerifyInfoBean.VerifyNameStatusResponse> {
                val headerMap: MutableMap<String, String> =
                    LinkedHashMap()
                // The DUID is read inside compute, at request time, and sent as the X-Sys-DUID
                // header; preVerifyInfo sends no such header.
                val duid = AccountStdIdUtil.getDUID(
                    BizAgent.getInstance().appContext
                )
                headerMap["X-Sys-DUID"] = duid
                return mRepository.nameVerifyInfo(
                    authCode, thirdRealNameType, fromPkg, headerMap
                )
            }
        }.liveData
    }

    /**
     * 判断是否实名认证
     */
    fun preVerifyInfo(
        scope: String,
        state: String,
        thirdRealNameType: String,
        reqPkg: String
    ): LiveData<AcApiResponse<PreVerifyBean.PreVerifyResponse>> {
        return object : ComputableLiveData<AcApiResponse<PreVerifyBean.PreVerifyResponse>>() {
            override fun compute(): AcApiResponse<PreVerifyBean.PreVerifyResponse> {
                return mRepository.preVerify(scope, state, thirdRealNameType, reqPkg)
            }
        }.liveData
    }
}
