/*
 * Declares the two Retrofit POST endpoints for device guardian protection: querying whether the
 * device is guarded, and applying to remove that protection. Both need an access token and V1
 * encryption, and both take only a header map supplied by AcProtectRepository.
 */
package com.platform.account.sign.logout.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The removal request declares its data as Object, so callers can check only success or failure,
 * not a typed payload.
 */
public interface AcProtectApiService {
    /**
     * 查询设备守护状态
     *
     * @param headerMap 请求头
     * @return NetCall
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/uc/v1/family-guardian/query-device-guardian-status")
    Call<AcNetResponse<AcProtectStatusResponse, Object>> requestProtectStatus(
            @HeaderMap Map<String, String> headerMap);

    /**
     * 发起移除守护设备的申请
     *
     * @param headerMap 请求头
     * @return NetCall
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/uc/v1/family-guardian/apply-unfreeze-device")
    Call<AcNetResponse<Object, Object>> requestRemoveProtectApply(
            @HeaderMap Map<String, String> headerMap);
}
