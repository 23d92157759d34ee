/*
 * Retrofit service with two POST calls: one sends a SettingGetSafeCenterScoreBean.Request and
 * returns its Response with the security center score, the other sends a CloudStatusParam and
 * returns the cloud backup status as a BackUpBean.
 */
package com.platform.account.userinfo.api;

import retrofit2.Call;
import retrofit2.http.POST;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.CloudStatusParam;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;

public interface UserGuideApi {

    /**
     * 安全评分
     */
    @POST("api/security/center/v836/score")
    Call<AcApiResponse<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(
            @retrofit2.http.Body SettingGetSafeCenterScoreBean.Request body);


    /**
     * cloud 备份状态
     */
    @POST("api/third-party/cloud/ua-backup")
    Call<AcApiResponse<BackUpBean>> queryCloudStatus(@retrofit2.http.Body CloudStatusParam body);


}
