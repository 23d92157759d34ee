/*
 * Declares the Retrofit endpoints for passkeys: a metadata query, a two-step registration and a
 * two-step authentication, each a POST whose body bean is sent and whose reply is parsed into an
 * AcNetResponse with a typed data part. Each method only builds a Call, and the caller decides
 * whether to execute or enqueue it. All five carry the V1 encryption annotation, but the
 * access-token annotation appears only on the query and the two registration calls.
 */
package com.platform.account.passkey.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Retrofit builds the implementation from these annotations; the custom AcNeedAccessToken and
 * AcNeedEncrypt markers are not acted on by Retrofit itself but by the networking layer that
 * builds the client.
 */
public interface AcPasskeyApiService {

    /**
     * 获取用户元数据
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/key-info")
    Call<AcNetResponse<AcPasskeyInfoResponse, Object>> passkeyQuery(@Body AcPasskeyInfoRequest request);

    /**
     * Passkey注册准备
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/register-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestRegistrationInfo(@Body AcPasskeyRegInfoRequest request);

    /**
     * Passkey注册确认
     */
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/register")
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestRegistration(@Body AcPasskeyRegRequest request);

    /**
     * Passkey认证准备
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/authn-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestAuthenticationInfo(@Body AcPasskeyAuthInfoRequest request);

    /**
     * Passkey认证确认
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/passkey/authn")
    Call<AcNetResponse<AcPasskeyAuthResponse, Object>> requestAuthentication(@Body AcPasskeyAuthRequest request);


}
