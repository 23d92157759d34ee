/*
 * Declares two Retrofit POST calls with the same token and V1 encryption annotations, each
 * answering with AcNetResponse and an untyped error payload. The operate call sends the same
 * request id that the get call was made with, together with the user's answer.
 */
package com.platform.account.trustdevice.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The trusted-device code requests: fetch the code of a pushed request, and send the user's
 * answer (ALLOW or REFUSE) to it.
 */
public interface AcTrustDeviceCodeApiService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/uc/v1/trust-device/code/get")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcGetTrustDeviceCodeResponse, Object>> getTrustDeviceCode(@Body AcGetTrustDeviceCodeRequest request);

    @POST("/uc/v1/trust-device/code/operate")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcTruestDeviceOperateResponse, Object>> trustDeviceOperate(@Body AcTruestDeviceOperateRequest request);
}
