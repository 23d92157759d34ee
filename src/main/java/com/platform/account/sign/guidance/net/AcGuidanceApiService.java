/*
 * Declares the Retrofit endpoints for the sign-in guidance flow. One fetches a guide configuration
 * whose payload is a plain string, and the other fetches page configuration for a login or
 * register page. Both take caller-supplied headers, are marked for V1 encryption and an access
 * token, and return Call objects that the repository runs.
 */
package com.platform.account.sign.guidance.net;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AcGuidanceApiService {

    @POST("uc/v1/ocloud-guide/info")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<String, Object>> getOCloudGuideConfig(@HeaderMap Map<String, String> headers);


    /**
     * This is the only endpoint that sets its own connect, read and write timeouts, all 500.
     */
    @POST("completion/v1/page-config/get")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    Call<AcNetResponse<AcInformationResponse, Object>> getPageConfig(@HeaderMap Map<String, String> headers, @Body AcInformationParam request);
}
