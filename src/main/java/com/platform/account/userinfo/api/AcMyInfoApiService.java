/*
 * Retrofit service with one POST call that queries the user's real-name status; it takes no body,
 * and its annotations mark the request for encryption and an access token.
 */
package com.platform.account.userinfo.api;

import retrofit2.Call;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;

public interface AcMyInfoApiService {

    @AcNeedEncrypt
    @AcNeedAccessToken
    @POST("uc/v1/user-info/query-real-name")
    Call<AcNetResponse<AcRealNameResponse, Object>> requestRealName();
}
