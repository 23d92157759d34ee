package com.platform.account.configcenter.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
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
    @POST("/config/business-url-configurations")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcGetUrlByVersionResponse, Object>> queryBusinessUrl(
            @Body AcGetUrlByVersionRequest request
    );


    /**
     * 有登录鉴权请求接口
     */
    @POST("/uc/v1/config/user-business-url")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcGetUrlResponse, Object>> queryBusinessUrlByUser(
            @Body AcGetUrlRequest request
    );

}
