/*
 * Supplies the scan-login entry for the login and register home page. It reports the SCAN type id,
 * claims local support for any context, names AccountScanLoginFragment as the main fragment, and
 * gives fixed text and icon resources for the second page. Every other hook forwards to the
 * default in ILoginRegisterLocalConfig, so a change to one of those defaults changes this entry as
 * well.
 */
package com.platform.account.sign.login.scan.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.scan.fragment.AccountScanLoginFragment;

import java.util.Map;

/**
 * 登录注册主页，扫码登录添加显示项本地逻辑处理
 */
public class ScanLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public String loginRegisterTypeId() {
        // The id comes from the SCAN constant rather than a literal, so it stays in step with
        // LoginRegisterTypeId.
        return LoginRegisterTypeId.SCAN.getType();
    }

    /** 是否支持 */
    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    /** 是否本地支持 */
    @Override
    public boolean isLocalSupport(Context context) {
        // Returns true without looking at the context, while isSupportMain and isSupportSecond are
        // left to the interface defaults.
        return true;
    }


    /** 是否存在二级页 */
    @Override
    public boolean isSupportSecond() {
        return ILoginRegisterLocalConfig.super.isSupportSecond();
    }

    /** 获取 fragment */
    @Override
    public Class<? extends Fragment> getMainFragment(String apkPackageName) {
        // The package name argument is ignored; the same fragment class is returned for every
        // caller.
        return AccountScanLoginFragment.class;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public int getValidTypeText(String validType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(validType);
    }

    /** 是否是需要收集的手机号实体 */
    @Override
    public boolean isCollectionTelEntity(String validType) {
        return ILoginRegisterLocalConfig.super.isCollectionTelEntity(validType);
    }

    /** 第二页的文字资源 */
    @Override
    public int getSecondTextString() {
        // The second-page text and icon are fixed resource ids here, not read from the serverMap
        // handled by isUseDefaultConfig.
        return R.string.ac_string_ui_scan;
    }

    /** 第二页icon */
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_scan;
    }

    /** 填充请求参数 */
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map commonRequestMap) {
        ILoginRegisterLocalConfig.super.fillRequestParam(context, sourceInfo, commonRequestMap);
    }

    /** 是否使用默认配置 */
    @Override
    public boolean isUseDefaultConfig(Map serverMap) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(serverMap);
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }
}
