/*
 * Fetches the user's real-name information: the constructor obtains a service proxy from
 * AcAppNetManager, and requestRealName runs that call through retrofitCallSync with the caller's
 * source info.
 */
package com.platform.account.userinfo.repository;

import retrofit2.Call;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.AcMyInfoApiService;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;

public class AcMyInfoRepository {

    private final AcMyInfoApiService mApiService;

    public AcMyInfoRepository() {
        AcAppNetManager mAppNetManager = AcAppNetManager.getInstance();
        mApiService = mAppNetManager.getAcNetRequestService(AcMyInfoApiService.class);
    }

    /**
     * Returns the wrapped response as is, whether it succeeded or failed, leaving result checks to
     * the caller.
     */
    public AcNetResponse<AcRealNameResponse, Object> requestRealName(AcSourceInfo sourceInfo) {
        final Call<AcNetResponse<AcRealNameResponse, Object>> call =
                mApiService.requestRealName();
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }
}
