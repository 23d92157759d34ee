package com.platform.account.configcenter.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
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
    @o("config/jump-configurations")
    @AcNeedEncrypt(version = "V1")
    a_2<AcNetResponse<DomainConfigResponse, Object>> getDomainUrlListConfig(
            @com.jalrovik.zs.a_2 VersionRequest request);

    /**
     * 获取数据中台的AppKey配置
     */
    @o("config/system-configurations")
    @AcNeedEncrypt(version = "V1")
    a_2<AcNetResponse<Object, Object>> getAppKeyConfig(
            @com.jalrovik.zs.a_2 VersionRequest request);


}
