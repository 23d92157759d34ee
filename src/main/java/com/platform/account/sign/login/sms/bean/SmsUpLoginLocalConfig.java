/*
 * Local settings for the SMS_UP login type, made of fixed answers. The type is offered as neither
 * a main nor a second entry, so it has no main fragment, text or icon. It reports local support on
 * any context and accepts every phone number. Valid-type handling, default-config checks and
 * third-party auth use the interface defaults, and no request parameters are added.
 */
package com.platform.account.sign.login.sms.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public class SmsUpLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_UP.getType();
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String loginType) {
        // Returns no fragment for any loginType, which matches isSupportMain returning false.
        return null;
    }

    @Override
    public boolean isSupportMain() {
        return false;
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public int getSecondTextString() {
        // Both second-entry resource ids are 0, meaning none, which matches isSupportSecond
        // returning false.
        return 0;
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public int getValidTypeText(String validType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(validType);
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Returns true for every context without reading it.
        return true;
    }

    @Override
    public boolean isUseDefaultConfig(Map configParams) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(configParams);
    }

    @Override
    public boolean isCollectionTelEntity(String tel) {
        // Accepts every tel value unchanged, including null and empty strings.
        return true;
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }

    /**
     * The params map is left exactly as passed in.
     */
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> params) {

    }
}
