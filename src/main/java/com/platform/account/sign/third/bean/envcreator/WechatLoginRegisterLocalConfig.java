/*
 * Describes WeChat as a third-party login entry. It fixes its icons, texts, type id and OAuth
 * type, and reads its app id from the wx_app_id meta-data. isLocalSupport needs a WEI_XIN OAuth
 * API from ThirdOauthManager and the PKG_WX package installed. fillRequestParam uses that test to
 * put the WECHAT type id into the request's availableThirdApps list. The remaining validation and
 * support rules use ILoginRegisterLocalConfig's defaults, reached explicitly with super.
 */
package com.platform.account.sign.third.bean.envcreator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.app.AppInfoUtil;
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

/**
 * WeChat entry. Icons, texts and the type id are fixed here, and the shared support and validation
 * rules are the interface's default methods.
 */
public class WechatLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String from) {
        // The from argument is not consulted; the shared ThirdLoginFragment is always returned.
        return ThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_wx;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_wx_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_wx;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_wechat_name;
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
        // This string is also what fillRequestParam appends, keeping both in step.
        return LoginRegisterTypeId.WECHAT.getType();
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
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> requestParam) {
        // Unchecked cast: availableThirdApps must hold a List of strings or be absent. When it is
        // absent the result is null and the map is untouched.
        List<String> availableApps = (List<String>) requestParam.get("availableThirdApps");
        if (isLocalSupport(context) && availableApps != null) {
            // No check for an existing WECHAT entry is made, so each supported call appends it
            // again.
            availableApps.add(LoginRegisterTypeId.WECHAT.getType());
        }
    }

    @Override
    public String getThirdAppId(Context context) {
        // Reads the app id from the wx_app_id meta-data key.
        return PackageUtil.getMetaData(context, "wx_app_id");
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.WEI_XIN;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // && short-circuits: the PKG_WX install check runs only after an OAuth API for WEI_XIN is
        // found. Both must hold for support.
        return ThirdOauthManager.getInstance(context).getOauthApi(getThirdOauthType()) != null
            && AppInfoUtil.isExistPackage(context, PackageConstant.PKG_WX);
    }
}
