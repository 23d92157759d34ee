/*
 * Retrofit interface for the online-device endpoints. Both calls are POSTs marked for encryption
 * and an access token, and they return AcNetResponse wrappers. The leading slash on the list path
 * resolves it from the host root, and the code path resolves relative to the base URL.
 */
package com.platform.account.security.api;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public interface AcLoginSecurityApiService {

    /**
     * 查询设备在线信息
     */
    @POST("/uc/v1/online-device/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    Call<AcNetResponse<OnlineBean, Object>> queryOnlineData();

    /**
     * 获取可信设备码
     */
    @POST("uc/v1/online-device/get-online-device-code")
    @AcNeedEncrypt
    @AcNeedAccessToken
    Call<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(@HeaderMap Map<String, String> headers);

}
