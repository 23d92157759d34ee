package com.platform.account.security.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.j;
import com.jalrovik.zs.o;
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

    @o("api/device/list-login-record")
    a_2<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(@com.jalrovik.zs.a_2 ManageLoginInfoBean.Request request);

    @o("/api/v1/biometrics/get-encrypt-binding")
    a_2<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(@com.jalrovik.zs.a_2 BiometricBindingBean.Request request);

    @o("/api/v1/biometrics/switch-state-list")
    a_2<AcApiResponse<BiometricBean.Response>> getBiometricList(@com.jalrovik.zs.a_2 BiometricBean.Request request);

    @o("/api/v1/biometrics/operate")
    a_2<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(@com.jalrovik.zs.a_2 BiometricUpdateBean.Request request);


    @o("/api/v2/business/authentication/config-list")
    a_2<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(@com.jalrovik.zs.a_2 BiometricVerifySDKBean.Request request);


    @o("/api/scan-login/v833/query-login-record")
    a_2<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(@com.jalrovik.zs.a_2 LoginRecodeDetialsParam request);

    @o("api/client/v8.0/service-list")
    a_2<AcApiResponse<ServiceListResultBean>> queryServiceList(@j Map<String, String> headers,
                                                               @com.jalrovik.zs.a_2 ServiceListParam request);
}
