/*
 * Configures one-key SMS login with the quick-login icon and label and the SMS_DOWN type id.
 * PhoneOneKeyLoginFragment is the main screen for every server valid type, and the telephone entry
 * is always collected. Before a request, it writes the number and country code of one local SIM
 * into the request map when SIM info is available.
 */
package com.platform.account.sign.login.phoneonekey.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.jalrovik.signin.sms.PhoneOneKeyLoginFragment;

import java.util.Map;

public class SmsDownLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }


    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_DOWN.getType();
    }

    /**
     * Does not call the interface default, so the two SIM fields are the only values added here;
     * with no SIM info the map is left unchanged.
     */
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestParam) {
        // Checked for null below; when several SIMs exist, the utility decides which one is
        // returned.
        LocalSimCardBean localSimCardBean = PhoneAndEmailUtils.getOneSimInfo();
        if (localSimCardBean != null) {
            // Written only when SIM info was found; any existing values under these keys are
            // overwritten.
            requestParam.put("mobiles", localSimCardBean.mPhone);
            requestParam.put("mccs", localSimCardBean.mCountryCode);
        }
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public int getValidTypeText(String serverSupportValidType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(serverSupportValidType);
    }

    /**
     * Returns the same fragment for every serverSupportValidType, including null.
     */
    @Override
    public Class<? extends Fragment> getMainFragment(String serverSupportValidType) {
        return PhoneOneKeyLoginFragment.class;
    }

    /**
     * Always true, whereas the phone base class collects the entry only for the verification-code
     * type.
     */
    @Override
    public boolean isCollectionTelEntity(String serverSupportValidType) {
        return true;
    }

    /**
     * No device or SIM check here; a missing SIM only affects what fillRequestParam adds.
     */
    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    /**
     * 是否支持二次登录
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
