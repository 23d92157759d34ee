/*
 * Declares the Retrofit endpoints that the sign-in and register code calls: config, biometrics,
 * SMS-up code, QR scan login, carrier phone fetch, check, valid code, validation, complete, user
 * info and account-name queries. Each method returns an unexecuted Call, so nothing is sent until
 * the caller executes or enqueues it, and one Call runs only once. The reply is wrapped in
 * AcNetResponse with the payload type first and Object second. Every endpoint carries
 * AcNeedEncrypt version V1, and only the bind and check-bind biometric calls carry
 * AcNeedAccessToken. The three scan-login paths come in pairs, with and without a header map, and
 * query-account-name is declared twice with different body types.
 */
package com.platform.account.sign.net;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** The sign-in/register calls of the account server. */
public interface LoginRegisterNetService {

    /**
     * The body is a free-form map, so the keys the server expects are not checked at compile time.
     */
    @POST("identity/v1/login-register/login-config")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<GetLoginRegisterConfigData, Object>> loginConfig(@Body Map<String, Object> request);

    /**
     * Shares its reply type with login-config, so callers read the config of either flow through
     * GetLoginRegisterConfigData.
     */
    @POST("identity/v1/login-register/register-config")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<GetLoginRegisterConfigData, Object>> registerConfig(@Body Map<String, Object> request);

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * in the base URL, unlike the identity/ paths. No reply payload is typed, so callers can go
     * only by the response's success, code and message.
     */
    @POST("/api/v1/biometrics/bind")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<Object, Object>> bindBiometric(@Body AcBindBiometricRequest request);

    /**
     * It takes no parameters, so Retrofit sends the POST with an empty body. Like bind, it
     * resolves from the host root.
     */
    @POST("/api/v1/biometrics/check-bind")
    @AcNeedAccessToken
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcBiometricCheckBindResponse, Object>> checkBiometricsStatus();

    /**
     * Unlike the other two biometric calls, it carries no AcNeedAccessToken and takes its query in
     * the request body.
     */
    @POST("/api/v1/biometrics/binding-status")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcBindingStatusResponse, Object>> queryBiometricBindInfoList(@Body AcBindingStatusRequest request);

    /**
     * Part of the SMS-up login. The reply is typed as AcSmsRandCodeResponse.
     */
    @POST("identity/v1/login-register/sms-up/rand-code")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcSmsRandCodeResponse, Object>> getSmsRandCode(@Body AcSmsRandCodeRequest request);

    /**
     * This method and the next post to the same path. Retrofit rejects a null header map with an
     * IllegalArgumentException, so callers without extra headers use the overload without it.
     */
    @POST("identity/v1/scan-login/generate")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<GenerateQrCodeResult, Object>> generateQrCode(@HeaderMap Map<String, String> headers,
                                                                    @Body GenerateQrCodeRequest request);

    /**
     * Header-free overload of generate, with the same body and reply types.
     */
    @POST("identity/v1/scan-login/generate")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<GenerateQrCodeResult, Object>> generateQrCode(@Body GenerateQrCodeRequest request);

    /**
     * Each entry of the map is added as one request header. The next method is the same check
     * without them.
     */
    @POST("identity/v1/scan-login/check")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<CheckQrCodeResult, Object>> checkQrCode(@HeaderMap Map<String, String> headers,
                                                              @Body CheckQrCodeRequest request);

    /**
     * Same check without extra headers.
     */
    @POST("identity/v1/scan-login/check")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<CheckQrCodeResult, Object>> checkQrCode(@Body CheckQrCodeRequest request);

    /**
     * Cancel reuses CheckQrCodeRequest as its body, so the request built for a check also fits
     * here. No reply payload is typed.
     */
    @POST("identity/v1/scan-login/cancel")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<Object, Object>> cancelQrCodeLogin(@HeaderMap Map<String, String> headers,
                                                         @Body CheckQrCodeRequest request);

    /**
     * Header-free overload of cancel.
     */
    @POST("identity/v1/scan-login/cancel")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<Object, Object>> cancelQrCodeLogin(@Body CheckQrCodeRequest request);

    /**
     * Fetches the phone number for the carrier one-key login from a typed AcFetchPhoneRequest
     * body.
     */
    @POST("identity/v1/traffic/fetch-phone")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcFetchPhoneResponse, Object>> fetchUserPhoneNumber(@Body AcFetchPhoneRequest request);

    @POST("identity/v1/login-register/complete")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<LoginRegisterCompleteData, Object>> complete(@Body LoginRegisterCompleteBean request);

    /**
     * Asks for the user info that goes with a ticket, typed by LoginUserInfoRequest and
     * LoginUserInfoResponse.
     */
    @POST("identity/v1/login-register/ticket-userinfo")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<LoginUserInfoResponse, Object>> requestUserInfo(@Body LoginUserInfoRequest request);

    /** The account name of the account id that the find-phone app is bound to. */
    @POST("identity/v1/login-register/query-account-name")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcQueryAcNameByIdResponse, Object>> queryAccountNameById(@Body Map<String, Object> request);

    /** The same question with the account id alone. */
    @POST("identity/v1/login-register/query-account-name")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcQueryAcNameByIdResponse, Object>> queryAccountNameByAccountId(@Body AcQueryAcNameByIdRequest request);

    /** The check before a login or register; the headers name the way in and how it is proven. */
    @POST("identity/v1/login-register/check")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<LoginRegisterCheckData, Object>> check(@HeaderMap Map<String, String> headers,
                                                              @Body LoginRegisterCheckBean request);

    /** The check before a third-party account is bound; the headers name the third-party way in. */
    @POST("identity/v1/login-register/third-bind-check")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<ThirdBindCheckData, Object>> thirdBindCheck(@HeaderMap Map<String, String> headers,
                                                                   @Body LoginRegisterCheckBean request);

    /** Sends a valid code for the running process by the way the body names. */
    @POST("identity/v1/login-register/send-valid-code")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<SendValidCodeData, Object>> sendValidCode(@Body SendValidCodeBean request);

    /** Validates the proof of a running sign-in process; the headers name the way in and the proof's type. */
    @POST("identity/v1/login-register/valid")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<LoginRegisterValidData, Object>> valid(@HeaderMap Map<String, String> headers,
                                                              @Body LoginRegisterValidBean request);

    /** The name of the account that a token cloned from the old device belongs to. */
    @POST("identity/v1/login-register/query-account-name-by-token")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> queryAccountNameByToken(@Body AcQueryAcNameByTokenRequest request);

    /** The one-time-code kinds (SMS, voice, ...) offered for a country calling code. */
    @POST("identity/v1/login-register/otp-type")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse, Object>> getOtpType(@Body com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest request);
}
