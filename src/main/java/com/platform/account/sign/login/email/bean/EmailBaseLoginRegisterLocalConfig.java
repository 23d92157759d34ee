/*
 * Supplies the local settings for the email login and register type: fixed email icon and label
 * resources for the secondary entry, the EMAIL type id, and support on every device. All other
 * hooks defer to the interface's default implementations. The class is abstract, so only a
 * subclass of it can be created.
 */
package com.platform.account.sign.login.email.bean;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public abstract class EmailBaseLoginRegisterLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_email;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_email;
    }

    /**
     * Each override that calls ILoginRegisterLocalConfig.super keeps the interface default
     * unchanged, so changing email behaviour means replacing that call rather than editing it
     * here.
     */
    @Override
    public boolean isSupportSecond() {
        return ILoginRegisterLocalConfig.super.isSupportSecond();
    }

    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    @NonNull
    @Override
    public  String loginRegisterTypeId() {
        return LoginRegisterTypeId.EMAIL.getType();
    }

    @Override
    public boolean isLocalSupport(@NonNull Context context) {
        // The context is ignored, so the email type is offered on any device.
        return true;
    }

    @Override
    public void fillRequestParam(@NonNull Context context, @NonNull LoginRegisterSourceInfo sourceInfo,@NonNull Map<String,Object> params) {
        ILoginRegisterLocalConfig.super.fillRequestParam(context,sourceInfo,params);
    }

    @Override
    public int getValidTypeText(String validType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(validType);
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public boolean isCollectionTelEntity(String loginType) {
        return ILoginRegisterLocalConfig.super.isCollectionTelEntity(loginType);
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }

    @Override
    public boolean isUseDefaultConfig(Map<String, Object> queryConfigParameter) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(queryConfigParameter);
    }
}
