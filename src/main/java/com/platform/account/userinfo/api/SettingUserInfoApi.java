package com.platform.account.userinfo.api;

import retrofit2.Call;
import retrofit2.http.POST;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.account.userinfo.data.BindBean;
import com.platform.account.userinfo.data.ListBindedInfoBean;
import com.platform.account.userinfo.data.SettingUpdateLoginPasswdByOldPwdBean;

import java.util.List;

/**
 * 用户个人信息：三方账号绑定、解绑，改密码等。
 */
public interface SettingUserInfoApi {

    /**
     * 解绑三方账号
     */
    @POST("api/third-party/v8.1/unbind")
    Call<AcApiResponseAndError<String, String>> unbind(@retrofit2.http.Body AccountListUnBindParam listBindedInfoBean);


    /**
     * 绑定三方账号
     */
    @POST("api/third-party/v8.1/bind")
    Call<AcApiResponseAndError<BindBean.Response, BindBean.ErrorData>> bind(@retrofit2.http.Body BindBean.Request bindRequest);

    /**
     * 查询用户三方绑定状态
     */
    @POST("api/third-party/v8.1/list-binded-info")
    Call<AcApiResponse<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(
            @retrofit2.http.Body ListBindedInfoBean.Request listBindedBody);

    /**
     * 修改用户登录密码
     */
    @POST("api/v5.0/update-login-password")
    Call<AcApiResponse<String>> updateUserLoginPasswordByOldPwd(@retrofit2.http.Body
            SettingUpdateLoginPasswdByOldPwdBean.Request body);
}
