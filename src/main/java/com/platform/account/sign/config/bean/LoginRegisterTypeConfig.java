/*
 * Joins a way in that the server offers, whose id it inherits, to this client's local config and
 * forwards most questions to that config. setLocalConfig has to run before any of the forwarding
 * getters, since each one dereferences localConfig directly.
 */
package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.third.api.ThirdOauthType;

import java.util.Map;

/**
 * One way in as the server offers it, joined to what this client knows of it (its local
 * config), and whether it was the last one used.
 */
public class LoginRegisterTypeConfig extends RemoteLoginRegisterTypeConfig {
    /**
     * Being transient keeps it out of serialization, so it is never filled from the config JSON
     * and has to be attached afterwards.
     */
    private transient ILoginRegisterLocalConfig localConfig;
    private boolean lastLogin;

    public ILoginRegisterLocalConfig getLocalConfig() {
        return localConfig;
    }

    public void setLocalConfig(ILoginRegisterLocalConfig localConfig) {
        this.localConfig = localConfig;
    }

    public boolean isLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(boolean lastLogin) {
        this.lastLogin = lastLogin;
    }

    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return localConfig.getLocalSupportValidTypeConfig();
    }

    public int getValidTypeText(String validType) {
        return localConfig.getValidTypeText(validType);
    }

    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> requestParam) {
        localConfig.fillRequestParam(context, sourceInfo, requestParam);
    }

    public boolean isSupportMain() {
        return localConfig.isSupportMain();
    }

    public boolean isSupportSecond() {
        return localConfig.isSupportSecond();
    }

    public Class<? extends Fragment> getMainLoginFragment(String validType) {
        return localConfig.getMainFragment(validType);
    }

    public int getSecondLoginIcon() {
        return localConfig.getSecondLoginIcon();
    }

    public int getSecondTextString() {
        return localConfig.getSecondTextString();
    }

    /**
     * Whether a way in is third-party depends on the type of its local config, not on its id.
     */
    public boolean isThirdLoginType() {
        return localConfig instanceof IThirdLoginLocalConfig;
    }

    /**
     * True when the id equals the type string of either PASSKEY or GOOGLE_PASSKEY.
     */
    public boolean isPasskeyType() {
        return LoginRegisterTypeId.PASSKEY.getType().equals(id) || LoginRegisterTypeId.GOOGLE_PASSKEY.getType().equals(id);
    }

    /** The type id of a third-party way in, else empty. */
    public String getThirdTypeId() {
        // Gives "" for other ways in, while the two getters below give null.
        return isThirdLoginType() ? id : "";
    }

    public ThirdOauthType getThirdOauthType() {
        return isThirdLoginType() ? ((IThirdLoginLocalConfig) localConfig).getThirdOauthType() : null;
    }

    public String getThirdAppId(Context context) {
        return isThirdLoginType() ? ((IThirdLoginLocalConfig) localConfig).getThirdAppId(context) : null;
    }

    /**
     * The cast is unchecked: call this and the text getter below only when isThirdLoginType is
     * true, or it throws ClassCastException.
     */
    public int getMainThirdLoginIcon() {
        return ((IThirdLoginLocalConfig) localConfig).getMainLoginBtnIcon();
    }

    public int getMainThirdLoginText() {
        return ((IThirdLoginLocalConfig) localConfig).getMainLoginBtnText();
    }
}
