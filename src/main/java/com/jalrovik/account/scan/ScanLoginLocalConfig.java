/*
 * Describes scan-code login to the login and register framework: its type id, the fragment that
 * hosts it, and the icon and label used for it as a secondary option. Most other answers are
 * delegated to static LoginRegisterHooks methods that receive this instance, so their behavior
 * lives there. Only isLocalSupport is fixed, returning true for any context.
 */
package com.jalrovik.account.scan;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.jalrovik.account.signin2.ScanLoginFragment;
import com.oplus.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public final class ScanLoginLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public boolean isUseDefaultConfig(Map map) {
        return LoginRegisterHooks.shouldInterceptLogin(this, map);
    }

    @Override
    public String loginRegisterTypeId() {
        // Matches the SCAN key under which LoginRegisterLocalConfigs registers this class, so the
        // table key and the config's own id agree.
        return LoginRegisterTypeId.SCAN.getType();
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return LoginRegisterHooks.getLocalSupportValidType(this);
    }

    @Override
    public boolean isLocalSupport(final Context context) {
        return true;
    }

    @Override
    public boolean isCollectionTelEntity(final String filedId) {
        return LoginRegisterHooks.isSupportedType(this, filedId);
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String fieldId) {
        // The fieldId is ignored; every field opens ScanLoginFragment.
        return ScanLoginFragment.class;
    }

    @Override
    public int getSecondLoginIcon() {
        // These are resource ids from the app's R class; the icon and the text together form the
        // secondary login entry.
        return R.drawable.ac_component_scan;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_scan;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo info, Map map) {
        LoginRegisterHooks.onRegisterPrepare(this, context, info, map);
    }

    @Override
    public boolean isThirdAppAuthType() {
        return LoginRegisterHooks.isAutoLoginDisabled(this);
    }

    @Override
    public boolean isSupportMain() {
        return LoginRegisterHooks.isValidTypeEnabled(this);
    }

    @Override
    public boolean isSupportSecond() {
        return LoginRegisterHooks.isLocalValidEnabled(this);
    }

    @Override
    public int getValidTypeText(String retryCount) {
        return LoginRegisterHooks.getRetryCount(this, retryCount);
    }

}
