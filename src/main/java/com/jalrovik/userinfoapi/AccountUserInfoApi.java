/*
 * Retrofit interface for account user-info endpoints, all sent as POST. Each call yields an
 * AcNetResponse whose first type argument is the success data and whose second is the error data.
 * Every method here is marked as needing an access token and encryption.
 */
package com.jalrovik.userinfoapi;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindListResponse;
import com.platform.account.userinfo.api.bean.AcBindRequest;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.api.bean.AcUnBindRequest;
import com.platform.account.userinfo.api.bean.AcUnreadCountResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;

public interface AccountUserInfoApi {
    @AcNeedAccessToken
    @POST("/uc/v1/agreement-record/query-last-record")
    @AcNeedEncrypt
    Call<AcNetResponse<AcTipsDataResponse, Object>> queryLastAgreementRecord();

    @AcNeedAccessToken
    @POST("/uc/v1/third-party/list-info")
    @AcNeedEncrypt
    Call<AcNetResponse<AcBindListResponse, Object>> listThirdPartyBindInfo();

    @AcNeedAccessToken
    @POST("/uc/v1/message-center/unread-count")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUnreadCountResponse, Object>> queryUnreadCount();

    @AcNeedAccessToken
    @POST("/uc/v1/third-party/validate-and-bind")
    @AcNeedEncrypt
    Call<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>> validateAndBind(@Body AcBindRequest acBindRequest);

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path rather than
     * the host root; this is also the only call here with its own timeouts, 500 each for connect,
     * read and write.
     */
    @POST("uc/v1/user-info/update-username-restrict")
    @AcNeedEncrypt
    @AcNeedAccessToken
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    Call<AcNetResponse<AcModifyNickNameBean, Object>> checkUsernameRestrict();

    @AcNeedAccessToken
    @POST("/uc/v1/third-party/validate-and-unbind")
    @AcNeedEncrypt
    Call<AcNetResponse<String, String>> validateAndUnbind(@Body AcUnBindRequest acUnBindRequest);
}
