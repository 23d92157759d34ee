/*
 * Declares the two POST endpoints used by this verification layer. One logs the account out after
 * a system verification and returns typed success and error bodies. The other asks the server
 * which verification route to take.
 */
package com.platform.account.verify.compatible.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.compatible.api.bean.LogoutAfterSystemVerifyBean;

import java.util.Map;

public interface AcVerifyRouteApiService {

    @POST("api/v815/logout")
    Call<AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>>
    requestLogoutAfterSystemVerify(@HeaderMap Map<String, String> headers,
                                   @Body LogoutAfterSystemVerifyBean.Request request);


    /**
     * This path starts with a slash, so Retrofit resolves it from the host root. The logout path
     * above has no slash and is appended to the base URL path instead. This call is also flagged
     * for V1 encryption, and every timeout is set to 300.
     */
    @POST("/uc/v1/verification/route")
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 300, readTimeOut = 300, writeTimeOut = 300)
    Call<AcNetResponse<AcVerifyRouteResponse, Object>> requestVerifyRoute(@HeaderMap Map<String, String> headers,
                                                                          @Body AcVerifyRouteRequest request);
}
