/*
 * Retrofit interface for login records, biometric switches and bindings, authentication
 * configuration and the service list. Each endpoint POSTs a request object as the body and returns
 * an AcApiResponse wrapper. Unlike AcLoginSecurityApiService, none of the methods is marked for
 * encryption or an access token. Paths starting with a slash resolve from the host root, and the
 * two without one resolve relative to the base URL's path.
 */
package com.platform.account.security.api;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.ServiceListParam;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Map;

public interface LoginSecurityApi {

    @POST("api/device/list-login-record")
    Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(@retrofit2.http.Body ManageLoginInfoBean.Request request);

    @POST("/api/v1/biometrics/get-encrypt-binding")
    Call<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(@retrofit2.http.Body BiometricBindingBean.Request request);

    @POST("/api/v1/biometrics/switch-state-list")
    Call<AcApiResponse<BiometricBean.Response>> getBiometricList(@retrofit2.http.Body BiometricBean.Request request);

    @POST("/api/v1/biometrics/operate")
    Call<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(@retrofit2.http.Body BiometricUpdateBean.Request request);


    @POST("/api/v2/business/authentication/config-list")
    Call<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(@retrofit2.http.Body BiometricVerifySDKBean.Request request);


    @POST("/api/scan-login/v833/query-login-record")
    Call<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(@retrofit2.http.Body LoginRecodeDetialsParam request);

    /**
     * This is the only method with per-call headers; each map entry is sent as a request header
     * alongside the body.
     */
    @POST("api/client/v8.0/service-list")
    Call<AcApiResponse<ServiceListResultBean>> queryServiceList(@HeaderMap Map<String, String> headers,
                                                               @retrofit2.http.Body ServiceListParam request);
}
