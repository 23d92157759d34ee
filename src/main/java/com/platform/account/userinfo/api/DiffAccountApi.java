/*
 * Retrofit service that posts a SettingConfigParam body to the policy config endpoint and gets
 * back settings as a list of lists of AccountSettingInfoEntity.
 */
package com.platform.account.userinfo.api;

import retrofit2.Call;
import retrofit2.http.POST;
import com.platform.account.settings.entity.AccountSettingInfoEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.request.SettingConfigParam;

import java.util.List;

public interface DiffAccountApi {

    @POST("/api/policy/config")
    Call<AcApiResponse<List<List<AccountSettingInfoEntity>>>> getSettingConfig(
            @retrofit2.http.Body SettingConfigParam settingConfigParam);
}
