/*
 * Retrofit endpoint that posts an AcCloudStatusRequest and returns cloud status, requiring an
 * access token and encryption.
 */
package com.jalrovik.userinfoapi;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcCloudStatusRequest;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;

public interface CloudStatusApi {
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     */
    @AcNeedAccessToken
    @POST("uc/v1/ocloud/ua-backup")
    @AcNeedEncrypt
    Call<AcNetResponse<AcCloudStatusResponse, Object>> queryCloudStatus(@Body AcCloudStatusRequest acCloudStatusRequest);
}
