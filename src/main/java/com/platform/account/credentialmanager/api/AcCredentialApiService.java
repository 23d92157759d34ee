package com.platform.account.credentialmanager.api;

import com.platform.account.credentialmanager.api.bean.AcGooglePasskeyResponse;
import com.platform.account.credentialmanager.api.bean.AcPasskeyGuideRequest;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyRequest;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The account server's calls for passkeys kept by the credential manager. */
public interface AcCredentialApiService {

    /** The registration options of a new passkey for the signed-in account. */
    @AcNeedAccessToken
    @POST("/identity/v1/authn/passkey/register-info")
    Call<AcNetResponse<AcRegisterPasskeyResponse, Object>> requestRegisterPasskey(@Body AcRegisterPasskeyRequest request);

    /** Whether to guide the user to keep a passkey in the credential manager. */
    @AcNeedAccessToken
    @POST("/identity/v1/authn/credential/passkey/guide")
    Call<AcNetResponse<AcGooglePasskeyResponse, Object>> getGooglePasskeyGuide(@Body AcPasskeyGuideRequest request);
}
