package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Map;

/**
 * What this client knows of one way in to sign-in/register: whether it is supported here, its
 * fragment, its texts and icons, and the request parameters it adds when the config is loaded.
 */
public interface ILoginRegisterLocalConfig {

    String loginRegisterTypeId();

    boolean isLocalSupport(Context context);

    Class<? extends Fragment> getMainFragment(String apkPackageName);

    int getSecondTextString();

    int getSecondLoginIcon();

    default boolean isSupportMain() {
        return true;
    }

    default boolean isSupportSecond() {
        return true;
    }

    /** By default the server's valid types are taken as they are. */
    default LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(false, null);
    }

    default int getValidTypeText(String validType) {
        return 0;
    }

    default boolean isCollectionTelEntity(String validType) {
        return false;
    }

    default void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> commonRequestMap) {
    }

    default boolean isUseDefaultConfig(Map<String, Object> serverMap) {
        return false;
    }

    default boolean isThirdAppAuthType() {
        return false;
    }
}
