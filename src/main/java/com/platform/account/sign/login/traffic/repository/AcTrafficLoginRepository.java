/*
 * Fetches the current user's phone number for traffic login. It builds a Retrofit call from
 * LoginRegisterNetService and runs it synchronously through AcAppNetManager, tagging the request
 * with the source info taken from the login/register source bean.
 */
package com.platform.account.sign.login.traffic.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

public class AcTrafficLoginRepository {
    private static final String TAG = "TrafficLoginRepository";

    /**
     * 获取当前用户手机号
     *
     * @param acSourceInfo         sourceInfo
     * @param acFetchPhoneRequest  request
     * @return response
     */
    @WorkerThread
    public AcNetResponse<AcFetchPhoneResponse, Object> fetchUserPhoneNumber(LoginRegisterSourceInfo acSourceInfo,
            AcFetchPhoneRequest acFetchPhoneRequest) {
        // A new service proxy is obtained from AcAppNetManager on every call instead of being held
        // in a field.
        Call<AcNetResponse<AcFetchPhoneResponse, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .fetchUserPhoneNumber(acFetchPhoneRequest);
        // retrofitCallSync blocks until the request completes, which is why the method is marked
        // WorkerThread; acSourceInfo must be non-null because getSourceInfo() is called on it
        // directly.
        return AcAppNetManager.getInstance()
                .retrofitCallSync(call, acSourceInfo.getSourceInfo());
    }
}
