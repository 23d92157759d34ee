package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in/register page config: its title, its main way in and the second ways in, as the
 * server (or the local default config, the same JSON) gives them.
 */
@Keep
public class GetLoginRegisterConfigData {
    @SerializedName("titleInfo")
    private LoginRegisterTitleInfo loginTitleInfo;
    @SerializedName("mainValidationConfig")
    private LoginRegisterTypeConfig mainLoginTypeConfig;
    @SerializedName("secondValidationConfigs")
    private List<LoginRegisterTypeConfig> secondLoginTypeConfigs = new ArrayList<>();

    public LoginRegisterTitleInfo getLoginTitleInfo() {
        return loginTitleInfo;
    }

    public void setLoginTitleInfo(LoginRegisterTitleInfo loginTitleInfo) {
        this.loginTitleInfo = loginTitleInfo;
    }

    public LoginRegisterTypeConfig getMainLoginTypeConfig() {
        return mainLoginTypeConfig;
    }

    public void setMainLoginTypeConfig(LoginRegisterTypeConfig mainLoginTypeConfig) {
        this.mainLoginTypeConfig = mainLoginTypeConfig;
    }

    public List<LoginRegisterTypeConfig> getSecondLoginTypeConfigs() {
        return secondLoginTypeConfigs == null ? new ArrayList<>() : secondLoginTypeConfigs;
    }

    public void setSecondLoginTypeConfigs(List<LoginRegisterTypeConfig> secondLoginTypeConfigs) {
        this.secondLoginTypeConfigs = secondLoginTypeConfigs;
    }
}
