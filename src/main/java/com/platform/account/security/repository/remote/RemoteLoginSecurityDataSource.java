/*
 * Wraps the account-security network calls behind plain synchronous methods. Two services are
 * built once in the constructor: the LoginSecurityApi client, reached through UCNetworkManager,
 * and the AcLoginSecurityApiService client, reached through AcAppNetManager. Most methods pack
 * their arguments into a request bean, get a Retrofit Call from the first client and pass it with
 * a token or secret key to UCNetworkManager.retrofitCallSync. queryOnlineData and
 * getTrustedDeviceCode use the second client and pass an AcSourceInfo to AcAppNetManager instead.
 * Each method returns the finished response rather than a callback, so callers block until the
 * request ends.
 */
package com.platform.account.security.repository.remote;

import retrofit2.Call;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.AcLoginSecurityApiService;
import com.platform.account.security.api.LoginSecurityApi;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.ServiceListParam;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public class RemoteLoginSecurityDataSource {
    /**
     * Client for every method that returns AcApiResponse; its Calls run through
     * UCNetworkManager.retrofitCallSync.
     */
    private final LoginSecurityApi mApi;
    /**
     * Client for the two methods that return AcNetResponse; its Calls run through
     * AcAppNetManager.retrofitCallSync.
     */
    private final AcLoginSecurityApiService mNewApi;

    public RemoteLoginSecurityDataSource() {
        // Both services are created at construction, so both network-manager singletons must be
        // usable before this class is instantiated.
        mApi = UCNetworkManager.getInstance().getRetrofit().create(LoginSecurityApi.class);
        mNewApi = AcAppNetManager.getInstance().getAcNetRequestService(AcLoginSecurityApiService.class);
    }

    public AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String ssoid, String loginRecordId,
                                                                  String token) {
        // The body carries only ssoid and the record id; token is kept out of the body and given
        // to the call helper.
        LoginRecodeDetialsParam param = new LoginRecodeDetialsParam(ssoid, loginRecordId);
        Call<AcApiResponse<LoginRecordEntity>> apiResponseCall =
                mApi.getLoginRecodeDetails(param);
        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, token);
    }

    public AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String ssoid,
                                                                                    String token) {

        ManageLoginInfoBean.Request request = new ManageLoginInfoBean.Request(ssoid);
        Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> apiResponseCall =
                mApi.getLoginRecodeList(request);

        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, token);
    }

    /**
     * The caller's headers go straight to the API method unchanged, while groupMark and ssoid form
     * the body.
     */
    public AcApiResponse<ServiceListResultBean> queryServiceList(Map<String, String> headers, String groupMark, String ssoid, String token) {
        ServiceListParam param = new ServiceListParam(groupMark, ssoid);
        Call<AcApiResponse<ServiceListResultBean>> apiResponseCall =
                mApi.queryServiceList(headers, param);
        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, token);
    }

    public AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo sourceInfo) {
        // This request takes no body or headers; sourceInfo is the only input and goes to the new
        // network manager.
        return AcAppNetManager.getInstance().retrofitCallSync(mNewApi.queryOnlineData(), sourceInfo);
    }

    public AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String ssoid, String token, String secretKey) {
        // Unlike the login-record methods, token travels inside the body here and secretKey is
        // what reaches the call helper.
        BiometricBindingBean.Request request = new BiometricBindingBean.Request(ssoid, token);
        Call<AcApiResponse<BiometricBindingBean.Response>> apiResponseCall =
                mApi.getBindingInfo(request);
        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, secretKey);
    }

    public AcApiResponse<BiometricBean.Response> getBiometricList(String ssoid, boolean all, boolean sdk, String secretKey) {
        // The all and sdk flags are sent in the body as given; this class does not combine or
        // check them.
        BiometricBean.Request request = new BiometricBean.Request(ssoid, all, sdk);
        Call<AcApiResponse<BiometricBean.Response>> apiResponseCall =
                mApi.getBiometricList(request);
        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, secretKey);
    }

    public AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String ssoid, String token,
                                                                           String biometricId,
                                                                           String biometricName,
                                                                           String status,
                                                                           String deviceId,
                                                                           String deviceName,
                                                                           String secretKey) {
        // All seven identifying and status fields go into one body; secretKey is again kept apart
        // for the call helper.
        BiometricUpdateBean.Request request = new BiometricUpdateBean.Request(ssoid, token, biometricId, biometricName, status, deviceId, deviceName);
        Call<AcApiResponse<BiometricUpdateBean.Response>> apiResponseCall =
                mApi.updateBiometricInfo(request);
        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, secretKey);
    }

    public AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String secretKey) {
        // The request bean is built with no arguments, so secretKey is the only caller input to
        // this call.
        BiometricVerifySDKBean.Request request = new BiometricVerifySDKBean.Request();
        Call<AcApiResponse<BiometricVerifySDKBean.Response>> apiResponseCall =
                mApi.getVerifyInfo(request);
        return UCNetworkManager.getInstance().retrofitCallSync(apiResponseCall, secretKey);
    }

    /**
     * 获取信任设备码
     */
    public AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(Map<String, String> headers, AcSourceInfo sourceInfo){
        // headers reach the API method itself, and sourceInfo reaches the network manager that
        // runs the call.
        return AcAppNetManager.getInstance().retrofitCallSync(mNewApi.getTrustedDeviceCode(headers), sourceInfo);
    }
}
