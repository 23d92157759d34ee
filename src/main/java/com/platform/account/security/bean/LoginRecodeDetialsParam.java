/*
 * Signed request parameters for one login record's details, built from a user token and device
 * info.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class LoginRecodeDetialsParam extends BaseBizkRequestBean<LoginRecodeDetialsParam> {
    // 设备信息
    public String deviceInfo;
    // 用户临时票据
    public String userToken;

    /**
     * Takes userToken first, though deviceInfo is assigned first. Sign runs after both are set.
     */
    public LoginRecodeDetialsParam(String userToken,String deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.userToken = userToken;
        super.sign(this);
    }

}
