package com.platform.account.configcenter.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.configcenter.api.bean.AcGetUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * <p>
 *     无登录态和登录态分别请求接口
 * </p>
 */
public interface AcGetUrlApiService {

    /**
     * 无鉴权请求接口
     */
    @o("/config/business-url-configurations")
    @AcNeedEncrypt(version = "V1")
    a_2<AcNetResponse<AcGetUrlByVersionResponse, Object>> queryBusinessUrl(
            @com.jalrovik.zs.a_2 AcGetUrlByVersionRequest request
    );


    /**
     * 有登录鉴权请求接口
     */
    @o("/uc/v1/config/user-business-url")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    a_2<AcNetResponse<AcGetUrlResponse, Object>> queryBusinessUrlByUser(
            @com.jalrovik.zs.a_2 AcGetUrlRequest request
    );

}
