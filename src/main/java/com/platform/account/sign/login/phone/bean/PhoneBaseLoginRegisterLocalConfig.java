/*
 * Abstract base holding the settings shared by phone-number login/register types: mobile icon and
 * label, the PHONE type id, and local support on every device. The telephone entry is collected
 * only when the server's valid type is the verification-code type. Everything else returns
 * interface defaults, and concrete subclasses supply the rest.
 */
package com.platform.account.sign.login.phone.bean;

import android.content.Context;

import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import java.util.Map;

public abstract class PhoneBaseLoginRegisterLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_mobile;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_mobile;
    }

    @Override
    public boolean isCollectionTelEntity(String serverSupportValidType) {
        // The constant is on the left, so a null serverSupportValidType returns false instead of
        // throwing; every other value also returns false.
        return LoginRegisterValidType.VERIFICATIONCODE.getType().equals(serverSupportValidType);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.PHONE.getType();
    }

    /**
     * Adds no phone-specific request fields and reads no SIM data, unlike SmsDownLoginLocalConfig.
     */
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestParam) {
        ILoginRegisterLocalConfig.super.fillRequestParam(context, loginRegisterSourceInfo, requestParam);
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public int getValidTypeText(String serverSupportValidType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(serverSupportValidType);
    }

    /**
     * Returns true whatever the context; no device or SIM check is made here.
     */
    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    /**
     * Main-entry support comes from the interface default, whereas the passkey config forces
     * false.
     */
    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    /**
     * 就是可以二次登录
     *
     * @return
     */
    @Override
    public boolean isSupportSecond() {
        return ILoginRegisterLocalConfig.super.isSupportSecond();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }

    @Override
    public boolean isUseDefaultConfig(Map showUIOptions) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(showUIOptions);
    }
}
