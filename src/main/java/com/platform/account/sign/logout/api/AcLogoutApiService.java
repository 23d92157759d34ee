/*
 * Declares the Retrofit endpoints for the logout flow: fetching a verification link, submitting
 * the logout and loading the reminder configuration. Every method is a POST annotated to need an
 * access token and V1 encryption. Each returns an unexecuted Call that AcLogoutRepository or
 * AcLogoutDataRepository runs synchronously through AcAppNetManager.
 */
package com.platform.account.sign.logout.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.bean.AcVerificationRequest;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The logout path has no leading slash, so Retrofit resolves it against the base URL's path, while
 * the two slash-prefixed paths resolve from the host root. requestRemindInfo sends neither custom
 * headers nor a body.
 */
public interface AcLogoutApiService {

    /**
     * 请求验证链接
     *
     * @param headerMap 请求头
     * @param request   请求体
     * @return NetCall
     */
    @POST("/uc/v1/verification/getUrl")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcVerificationResponse, Object>> getVerificationUrl(
            @HeaderMap Map<String, String> headerMap, @Body AcVerificationRequest request);

    /**
     * 注销
     *
     * @param headerMap     HeaderMap
     * @param logoutRequest 请求体
     * @return NetCall
     */
    @POST("identity/v1/authn/logout")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> requestLogout(
            @HeaderMap Map<String, String> headerMap, @Body AcLogoutRequest logoutRequest);

    /**
     * 请求提醒信息
     *
     * @return NetCall
     */
    @POST("/uc/v1/logout/remind/config")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcRemindInfoListResponse, Object>> requestRemindInfo();

}
