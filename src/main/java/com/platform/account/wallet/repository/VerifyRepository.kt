/*
 * Implements IVerifyRepository as one process-wide instance that forwards each call to
 * RemoteVerifyDataSource, adding the current access token from ICoreProvider as the secondary
 * token. The constructor builds the Retrofit VerifyApi from UCNetworkManager and looks up the
 * provider once; only the token itself is read again on every request.
 */
package com.platform.account.wallet.repository

import com.platform.account.api.ICoreProvider
import com.platform.account.base.BizAgent
import com.platform.account.base.exception.ComponentException
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.support.net.UCNetworkManager
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.wallet.api.VerifyApi
import com.platform.account.wallet.bean.NameVerifyInfoBean
import com.platform.account.wallet.bean.PreVerifyBean
import com.platform.account.wallet.repository.remote.RemoteVerifyDataSource

class VerifyRepository : IVerifyRepository {
    /**
     * Built once in init from the shared Retrofit instance; every request of this class goes
     * through it.
     */
    private var mRemote: RemoteVerifyDataSource
    private var provider: ICoreProvider? = null

    init {
        val api = UCNetworkManager.getInstance()
            .retrofit.create(VerifyApi::class.java)
        mRemote = RemoteVerifyDataSource(api)
        // A missing provider does not fail construction: the ComponentException is logged and
        // provider stays null, so later requests carry an empty token.
        try {
            provider = BizAgent.getInstance().getProvider(ICoreProvider::class.java)
        } catch (e: ComponentException) {
            AccountLogUtil.e(TAG, e)
        }
    }

    /**
     * Evaluated on each access, so each request sends whatever token the provider holds at that
     * moment.
     */
    private val secondaryToken: String
        get() {
            if (provider != null) {
                return provider!!.accessToken
            }
            return ""
        }

    override fun preVerify(
        scope: String,
        state: String,
        thirdRealNameType: String,
        reqPkg: String
    ): AcApiResponse<PreVerifyBean.PreVerifyResponse> {
        return mRemote.preVerify(secondaryToken, scope, state, thirdRealNameType, reqPkg)
    }

    override fun nameVerifyInfo(
        authCode: String,
        thirdRealNameType: String,
        fromPkg: String,
        headerMap: Map<String, String>
    ): AcApiResponse<NameVerifyInfoBean.VerifyNameStatusResponse> {
        return mRemote.nameVerifyInfo(
            secondaryToken, authCode, thirdRealNameType, fromPkg, headerMap
        )
    }

    companion object {
        const val TAG = "VerifyRepository"

        @JvmStatic
        fun get(): IVerifyRepository {
            return SingletonHolder.INSTANCE
        }
    }

    // Lazily created shared instance
    private object SingletonHolder {
        val INSTANCE = VerifyRepository()
    }
}
