/*
 * Retrofit declarations for the profile endpoints: one query that returns the stored AcUserInfo
 * and six POST updates for avatar, birthday, full name, nickname, sex and the Omoji background.
 * Every method carries AcNeedAccessToken and returns an unstarted Call, so nothing is sent until
 * the caller executes or enqueues it. The paths are relative and resolve against the Retrofit base
 * URL.
 */
package com.platform.account.userinfo.manager.api;

import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** The user profile calls: query the signed-in user's info and update each field. */
public interface AcUserInfoApiService {

    /**
     * Each entry of the caller's header map becomes a request header. path is appended as the
     * query parameter path, and Retrofit omits it from the URL when it is null.
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/query")
    Call<AcNetResponse<AcUserInfo, Object>> requestUserInfo(@HeaderMap Map<String, String> headers,
                                                           @Query("path") String path);

    /**
     * The request object is serialised by the configured Retrofit converter as the JSON body, as
     * are the other single-object updates below.
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-avatar")
    Call<AcNetResponse<AcUserAvatarResponse, Object>> updateUserAvatar(@Body AcUserAvatarRequest request);

    /**
     * The only call whose error type is a class, AcUserBirthdayResponse.ErrorData, rather than
     * Object, so a refused birthday update can expose its message.
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-birthday")
    Call<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>> updateUserBirthday(
            @Body AcUserBirthdayRequest request);

    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-full-name")
    Call<AcNetResponse<AcUserFullNameResponse, Object>> updateUserFullName(@Body AcUserFullNameRequest request);

    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-nick-name")
    Call<AcNetResponse<AcUserNickNameResponse, Object>> updateUserNickName(@Body AcUserNickNameRequest request);

    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-sex")
    Call<AcNetResponse<AcUserSexResponse, Object>> updateUserSex(@Body AcUserSexRequest request);

    /**
     * Multipart upload: the caller builds the MultipartBody.Part with its own form name and
     * content, and Retrofit sends it as given instead of converting a body object.
     */
    @AcNeedAccessToken
    @Multipart
    @POST("uc/v1/user-info/update-omoji-bg")
    Call<AcNetResponse<AcUserOmojiBgResponse, Object>> updateOmojiBg(@Part MultipartBody.Part part);
}
