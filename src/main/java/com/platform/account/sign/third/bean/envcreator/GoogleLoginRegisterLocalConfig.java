/*
 * Describes Google as a third-party login entry. It fixes its resources, type id and OAuth type,
 * and reads its app id from the google_app_key meta-data. isLocalSupport needs a GG OAuth API from
 * ThirdOauthManager and the PKG_GG package installed. fillRequestParam uses that test to decide
 * whether the GOOGLE type id joins the request's availableThirdApps list. Validation, collection
 * and main or second support come from ILoginRegisterLocalConfig's defaults through explicit super
 * calls.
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
 * Google entry. Icons, texts and the type id are fixed here, and the shared support and validation
 * rules are the interface's default methods.
 */
public class GoogleLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String from) {
        // The same ThirdLoginFragment is returned whatever from is.
        return ThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_gg;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_gg_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_gg;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_google;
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
        // This id is the string fillRequestParam appends, so both report the same value.
        return LoginRegisterTypeId.GOOGLE.getType();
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
        // The map value is cast unchecked to a List of strings. A missing key gives null, and then
        // the list is left alone.
        List<String> availableApps = (List<String>) requestParam.get("availableThirdApps");
        if (isLocalSupport(context) && availableApps != null) {
            // No duplicate check is made: each call while supported appends GOOGLE again.
            availableApps.add(LoginRegisterTypeId.GOOGLE.getType());
        }
    }

    @Override
    public String getThirdAppId(Context context) {
        // The app id comes only from the google_app_key meta-data entry.
        return PackageUtil.getMetaData(context, "google_app_key");
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.GG;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Both conditions must hold. Because && short-circuits, the package lookup is skipped when
        // no GG OAuth API is registered.
        return ThirdOauthManager.getInstance(context).getOauthApi(getThirdOauthType()) != null
            && AppInfoUtil.isExistPackage(context, PackageConstant.PKG_GG);
    }
}
