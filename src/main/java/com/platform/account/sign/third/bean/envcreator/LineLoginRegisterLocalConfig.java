/*
 * Describes Line as a third-party login entry. It fixes its resources, type id and OAuth type, and
 * reads its app id from the lineChannelId meta-data. Unlike the entries that check an installed
 * app, isLocalSupport here depends only on that meta-data being non-empty. fillRequestParam uses
 * that test to add the LINE type id to the request's availableThirdApps list. Shared rules come
 * from ILoginRegisterLocalConfig's defaults via explicit super calls.
 */
package com.platform.account.sign.third.bean.envcreator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.IThirdLoginLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.jalrovik.thirdauth.ThirdLoginFragment;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;

import java.util.List;
import java.util.Map;

public class LineLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String from) {
        // Whatever from is, the shared ThirdLoginFragment is used.
        return ThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_line;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_ln_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_line;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_line;
    }

    @Override
    public int getValidTypeText(String from) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(from);
    }

    @Override
    public boolean isCollectionTelEntity(String type) {
        return ILoginRegisterLocalConfig.super.isCollectionTelEntity(type);
    }

    @Override
    public String loginRegisterTypeId() {
        // fillRequestParam appends this same LINE string to the request.
        return LoginRegisterTypeId.LINE.getType();
    }

    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    @Override
    public boolean isSupportSecond() {
        return ILoginRegisterLocalConfig.super.isSupportSecond();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }

    @Override
    public boolean isUseDefaultConfig(Map config) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(config);
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo,
            Map<String, Object> requestParam) {
        // The availableThirdApps value is cast unchecked to a List of strings. When the key is
        // absent the cast gives null and nothing is appended.
        List<String> availableApps = (List<String>) requestParam.get("availableThirdApps");
        if (isLocalSupport(context) && availableApps != null) {
            // The list is not searched first, so each supported call appends LINE once more.
            availableApps.add(LoginRegisterTypeId.LINE.getType());
        }
    }

    @Override
    public boolean isLocalSupport(Context context) {
        ThirdOauthManager.getInstance(context).supportType();
        // Support turns only on lineChannelId: an empty channel id reports the entry as
        // unsupported. No installed package or OAuth API is checked.
        return !getThirdAppId(context).isEmpty();
    }

    @Override
    public String getThirdAppId(Context context) {
        // The same meta-data value serves as the app id and, through isLocalSupport, as the
        // support switch.
        return PackageUtil.getMetaData(context, "lineChannelId");
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.LN;
    }
}
