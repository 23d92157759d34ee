/*
 * Retrofit endpoint that posts an AcSettingConfigRequest to fetch policy settings.
 */
package com.jalrovik.userinfoapi;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigRequest;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import java.util.List;

public interface SettingConfigApi {
    /**
     * The only endpoint in these files without AcNeedAccessToken; its data comes back as a list of
     * lists of AcSettingConfigResponse.
     */
    @POST("/uc/v1/policy/config")
    @AcNeedEncrypt
    Call<AcNetResponse<List<List<AcSettingConfigResponse>>, Object>> querySettingConfig(@Body AcSettingConfigRequest acSettingConfigRequest);
}
