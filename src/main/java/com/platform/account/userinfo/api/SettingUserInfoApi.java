package com.platform.account.userinfo.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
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
    @o("api/third-party/v8.1/unbind")
    a_2<AcApiResponseAndError<String, String>> unbind(@com.jalrovik.zs.a_2 AccountListUnBindParam listBindedInfoBean);


    /**
     * 绑定三方账号
     */
    @o("api/third-party/v8.1/bind")
    a_2<AcApiResponseAndError<BindBean.Response, BindBean.ErrorData>> bind(@com.jalrovik.zs.a_2 BindBean.Request bindRequest);

    /**
     * 查询用户三方绑定状态
     */
    @o("api/third-party/v8.1/list-binded-info")
    a_2<AcApiResponse<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(
            @com.jalrovik.zs.a_2 ListBindedInfoBean.Request listBindedBody);

    /**
     * 修改用户登录密码
     */
    @o("api/v5.0/update-login-password")
    a_2<AcApiResponse<String>> updateUserLoginPasswordByOldPwd(@com.jalrovik.zs.a_2
            SettingUpdateLoginPasswdByOldPwdBean.Request body);
}
