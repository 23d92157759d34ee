package com.platform.account.sign.logout.api;

import com.jalrovik.net.NetCall;
import com.jalrovik.http.Body;
import com.jalrovik.http.HeaderMap;
import com.jalrovik.http.Post;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.bean.AcVerificationRequest;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public interface AcLogoutApiService {

    /**
     * 请求验证链接
     *
     * @param headerMap 请求头
     * @param request   请求体
     * @return NetCall
     */
    @Post("/uc/v1/verification/getUrl")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    NetCall<AcNetResponse<AcVerificationResponse, Object>> getVerificationUrl(
            @HeaderMap Map<String, String> headerMap, @Body AcVerificationRequest request);

    /**
     * 注销
     *
     * @param headerMap     HeaderMap
     * @param logoutRequest 请求体
     * @return NetCall
     */
    @Post("identity/v1/authn/logout")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    NetCall<AcNetResponse<LogoutForTicketNoBean.Response, Object>> requestLogout(
            @HeaderMap Map<String, String> headerMap, @Body AcLogoutRequest logoutRequest);

    /**
     * 请求提醒信息
     *
     * @return NetCall
     */
    @Post("/uc/v1/logout/remind/config")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    NetCall<AcNetResponse<AcRemindInfoListResponse, Object>> requestRemindInfo();

}
