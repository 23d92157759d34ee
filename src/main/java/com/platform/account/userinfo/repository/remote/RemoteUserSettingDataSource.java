/*
 * Queries two account endpoints: the cloud backup status of a user's device and the security
 * center score. Each method builds a request object, gets a Retrofit call from the API interface
 * and runs it through the shared network manager's synchronous helper. The API instance is created
 * once for each data source from the manager's Retrofit.
 */
package com.platform.account.userinfo.repository.remote;

import retrofit2.Call;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.UserGuideApi;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.CloudStatusParam;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;

/**
 * @Description 获取云备份数据
 */
public class RemoteUserSettingDataSource {
    private static final String TAG = "RemoteUserSettingDataSource";

    private final UserGuideApi mApi;

    public RemoteUserSettingDataSource() {
        mApi = UCNetworkManager.getInstance().getRetrofit().create(UserGuideApi.class);
    }


    /**
     * The user id and device id go into one cloud status parameter, and the tag is only passed
     * through with the call.
     */
    public AcApiResponse<BackUpBean> queryCloudStatus(String userId, String tag, String deviceId) {
        CloudStatusParam request = new CloudStatusParam(userId, deviceId);
        Call<AcApiResponse<BackUpBean>> call = mApi.queryCloudStatus(request);
        return UCNetworkManager.getInstance().retrofitCallSync(call, tag);
    }


    /**
     * The token and both flags go unchanged into a single request object, and the response is
     * returned as the network manager gives it back.
     */
    public AcApiResponse<SettingGetSafeCenterScoreBean.Response> querySecurityCenterScore(
            String acToken, boolean isPrivacy, boolean report, String tag) {
        SettingGetSafeCenterScoreBean.Request request =
                new SettingGetSafeCenterScoreBean.Request(acToken, isPrivacy, report);
        Call<AcApiResponse<SettingGetSafeCenterScoreBean.Response>> call = mApi.querySecurityCenterScore(request);
        return UCNetworkManager.getInstance().retrofitCallSync(call, tag);
    }


}
