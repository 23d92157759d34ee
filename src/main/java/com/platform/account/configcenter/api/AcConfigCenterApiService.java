package com.platform.account.configcenter.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * <p>
 *     config api接口
 * </p>
 */
public interface AcConfigCenterApiService {

    /**
     * 获取数据中台的域名列表
     */
    @POST("config/jump-configurations")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<DomainConfigResponse, Object>> getDomainUrlListConfig(
            @Body VersionRequest request);

    /**
     * 获取数据中台的AppKey配置
     */
    @POST("config/system-configurations")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<Object, Object>> getAppKeyConfig(
            @Body VersionRequest request);


}
