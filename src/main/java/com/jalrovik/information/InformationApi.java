/*
 * A Retrofit interface for one POST call that fetches the guide pages' config. The body is an
 * AcInformationParam, and the reply wraps an AcInformationResponse.
 */
package com.jalrovik.information;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The page config of the guides after a sign-in or register (the "information" pages). */
public interface InformationApi {
    /**
     * The AcNeedEncrypt and AcNeedAccessToken markers ask for V1 encryption and an access token on
     * this call.
     */
    @POST("completion/v1/page-config/get")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcInformationResponse, Object>> getInformation(@Body AcInformationParam param);
}
