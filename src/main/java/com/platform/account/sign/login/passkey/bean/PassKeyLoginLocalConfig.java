/*
 * Registers passkey as a login type for the login/register configuration, with a passkey icon and
 * name for the secondary-login entry and the PASSKEY type id. Most methods return the interface
 * defaults. The overrides make it locally supported on every device, refuse it as a main entry,
 * and give it no main fragment.
 */
package com.platform.account.sign.login.passkey.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public class PassKeyLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_passkey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_passkey_name;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.PASSKEY.getType();
    }

    /**
     * Adds nothing passkey-specific to the request map; whatever the interface default puts there
     * is all that is sent.
     */
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestParam) {
        ILoginRegisterLocalConfig.super.fillRequestParam(context, loginRegisterSourceInfo, requestParam);
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    /**
     * Returns null for every serverSupportValidType, in line with isSupportMain returning false; a
     * caller asking this type for a main fragment gets no class.
     */
    @Override
    public Class<? extends Fragment> getMainFragment(String serverSupportValidType) {
        return null;
    }

    @Override
    public int getValidTypeText(String serverSupportValidType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(serverSupportValidType);
    }

    /**
     * 仅可以二次登录 但是不能单独拉起FLOW登录
     *
     * @return
     */
    @Override
    public boolean isSupportMain() {
        return false;
    }

    @Override
    public boolean isCollectionTelEntity(String serverSupportValidType) {
        return ILoginRegisterLocalConfig.super.isCollectionTelEntity(serverSupportValidType);
    }

    /**
     * Ignores the context and returns true, so no device capability check happens at this level.
     */
    @Override
    public boolean isLocalSupport(Context context) {
        return true;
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
