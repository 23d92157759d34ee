/*
 * Describes the WEI_XIN third-party login option to the shared login/register flow.
 * fillRequestParam advertises the option by appending the WECHAT type id to the request's
 * availableThirdApps list. isLocalSupport uses the same CommonHelper.isProviderAvailable check, so
 * the option is offered only when the device reports the provider as usable. Support flags, the
 * valid-type config, interception and per-type counts are delegated to LoginRegisterHooks with
 * this instance as the key, while the OauthProvider methods return fixed resources, the oauth type
 * and a value read through ConfigUtils under wx_app_id. ThirdLoginFragment is the only fragment it
 * returns.
 */
package com.jalrovik.thirdparty;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.jalrovik.loginhooks.OauthProvider;
import com.jalrovik.thirdauth.ThirdLoginFragment;
import com.oplus.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.third.api.ThirdOauthType;

import java.util.List;
import java.util.Map;

/**
 * 微信login register的配置
 */
public final class WeChatLoginConfig implements ILoginRegisterLocalConfig, OauthProvider {

    @NonNull
    @Override
    public ThirdOauthType getOauthType() {
        return ThirdOauthType.WEI_XIN;
    }

    @Override
    public int getIconResId() {
        return R.string.ac_string_ui_wx_login;
    }

    @Override
    public String getDisplayName(Context context) {
        return ConfigUtils.getSecretValue(context, "wx_app_id");
    }

    @Override
    public int getSortOrder() {
        return R.drawable.ac_third_login_method_wx;
    }

    @Override
    public void fillRequestParam(@NonNull Context context,
                                 @NonNull LoginRegisterSourceInfo sourceInfo,
                                 @NonNull Map<String, Object> extInfo) {
        // Unchecked cast: the caller has to place a mutable List<String> under availableThirdApps.
        // A missing key leaves the list null and nothing is added, and a value of another type
        // would fail with ClassCastException.
        List<String> descriptions = (List<String>) extInfo.get("availableThirdApps");
        // WECHAT is also what loginRegisterTypeId returns, so the advertised entry and the
        // selected type name this option by the same string.
        if (CommonHelper.isProviderAvailable(this, context) && descriptions != null) {
            descriptions.add(LoginRegisterTypeId.WECHAT.getType());
        }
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
    public boolean isSupportMain() {
        // The decision is left to LoginRegisterHooks, keyed by this instance; the next three
        // methods follow the same pattern.
        return LoginRegisterHooks.isValidTypeEnabled(this);
    }

    @Override
    public boolean isSupportSecond() {
        return LoginRegisterHooks.isLocalValidEnabled(this);
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return LoginRegisterHooks.getLocalSupportValidType(this);
    }

    @Override
    public boolean isUseDefaultConfig(@NonNull Map map) {
        return LoginRegisterHooks.shouldInterceptLogin(this, map);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.WECHAT.getType();
    }

    @Override
    public boolean isThirdAppAuthType() {
        // 设置是否是三方授权
        return true;
    }

    /**
     * Uses the same check as fillRequestParam, so local support and advertisement agree for a
     * given context.
     */
    @Override
    public boolean isLocalSupport(@NonNull Context context) {
        // 判断当前设备是否支持该登录方式
        return CommonHelper.isProviderAvailable(this, context);
    }

    @Override
    public Class<? extends Fragment> getMainFragment(@NonNull String zoneName) {
        // The zone name is not read; every call gets ThirdLoginFragment.
        return ThirdLoginFragment.class;
    }

    @Override
    public int getValidTypeText(@NonNull String validType) {
        return LoginRegisterHooks.getRetryCount(this, validType);
    }

    @Override
    public boolean isCollectionTelEntity(@NonNull String zoneName) {
        // Passes the argument to the hook as a type and returns its verdict, where the pre-token
        // config simply answers true.
        return LoginRegisterHooks.isSupportedType(this, zoneName);
    }
}
