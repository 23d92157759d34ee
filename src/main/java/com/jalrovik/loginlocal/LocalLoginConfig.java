/*
 * Answers the login-register local configuration for one login type, chosen by the mode field.
 * Mode 0 is the find-phone type: it has FindPhoneLoginFragment as its main fragment and no
 * second-option text or icon. Every other mode is the passkey type: it is never main and shows a
 * passkey string and drawable. Many answers are passed to LoginRegisterHooks along with this
 * instance. In mode 0, fillRequestParam writes the "findPhoneSsoid" key through
 * buildRequestParams, and isUseDefaultConfig reads that key back, so it returns true only after a
 * fill that found the switch really open.
 */
package com.jalrovik.loginlocal;

import android.content.Context;

import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.findphone.FindPhoneLoginFragment;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.jalrovik.log.Logger2;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.HashMap;
import java.util.Map;

public final class LocalLoginConfig implements ILoginRegisterLocalConfig {
    /**
     * 0 selects find-phone behaviour; every other value, negatives included, takes the default
     * passkey branch.
     */
    public final int mode;

    public LocalLoginConfig(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean isLocalSupport(Context context) {
        // Both branches return true, so every mode reports local support whatever the context.
        switch (this.mode) {
            case 0:
            return true;
            default:
            return true;
        }
    }

    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        switch (this.mode) {
            case 0:
            // Both modes call the same hook, so the switch does not change the result.
            return LoginRegisterHooks.getLocalSupportValidType(this);
            default:
            return LoginRegisterHooks.getLocalSupportValidType(this);
        }
    }

    @Override
    public final String loginRegisterTypeId() {
        switch (this.mode) {
            case 0:
            return LoginRegisterTypeId.FIND_PHONE.getType();
            default:
            return LoginRegisterTypeId.PASSKEY.getType();
        }
    }

    @Override
    public final boolean isSupportMain() {
        switch (this.mode) {
            case 0:
            // Only mode 0 can be offered as the main type, and only when the hook agrees; other
            // modes always return false here.
            return LoginRegisterHooks.isValidTypeEnabled(this);
            default:
            return false;
        }
    }

    @Override
    public final boolean isSupportSecond() {
        switch (this.mode) {
            case 0:
            return false;
            default:
            // The reverse of isSupportMain: mode 0 is never a second option, and other modes
            // depend on the hook.
            return LoginRegisterHooks.isLocalValidEnabled(this);
        }
    }

    @Override
    public final boolean isThirdAppAuthType() {
        switch (this.mode) {
            case 0:
            return LoginRegisterHooks.isAutoLoginDisabled(this);
            default:
            return LoginRegisterHooks.isAutoLoginDisabled(this);
        }
    }

    @Override
    public final int getSecondTextString() {
        switch (this.mode) {
            case 0:
            // 0 means no string resource; mode 0 has no second-option label, and
            // getSecondLoginIcon likewise returns 0 for it.
            return 0;
            default:
            return R.string.ac_string_third_passkey_name;
        }
    }

    @Override
    public final int getSecondLoginIcon() {
        switch (this.mode) {
            case 0:
            return 0;
            default:
            return R.drawable.ac_component_passkey;
        }
    }

    @Override
    public final boolean isUseDefaultConfig(Map requestParams) {
        switch (this.mode) {
            case 0:
            {
                // True only when the key holds a non-null value. buildRequestParams puts it only
                // for a really open switch, so a map of {findPhoneSwitchStatus: -1} gives false.
                boolean findPhoneSwitch = requestParams.get("findPhoneSsoid") != null;
                AppHelper.logTagInfo("FindPhoneLoginLocalConfig", "isUseDefaultConfig findPhoneSwitch:" + findPhoneSwitch);
                return findPhoneSwitch;
            }
            default:
            return LoginRegisterHooks.shouldInterceptLogin(this, requestParams);
        }
    }

    @Override
    public final boolean isCollectionTelEntity(String typeId) {
        // Mode-independent: the hook decides for every mode.
        return LoginRegisterHooks.isSupportedType(this, typeId);
    }

    /**
     * Fills a new map from the find-phone switch state in one of three ways. Really closed gives
     * an empty map. Really open gives the ssoid and status 1. Any other state gives only status
     * -1.
     */
    public static HashMap buildRequestParams(AcSourceInfo acSourceInfo) {
        HashMap requestParams = new HashMap();
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("login_config", acSourceInfo, 2000L);
        Logger2.info("FindPhoneLoginLocalConfig", "accountInfo is not null.");
        if (findPhoneSwitchStatusBean.isSwitchRealClose()) {
            Logger2.info("FindPhoneLoginLocalConfig", "fillRequestParam findPhoneSwitch is close");
        } else if (findPhoneSwitchStatusBean.isSwitchRealOpen()) {
            Logger2.info("FindPhoneLoginLocalConfig", "fillRequestParam findPhoneSwitch is open");
            requestParams.put("findPhoneSsoid", findPhoneSwitchStatusBean.getSsoid());
            requestParams.put("findPhoneSwitchStatus", 1);
        } else {
            requestParams.put("findPhoneSwitchStatus", -1);
        }
        return requestParams;
    }

    @Override
    public final void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map requestParams) {
        switch (this.mode) {
            case 0:
            // putAll overwrites keys the caller already set under the same names and leaves all
            // others alone.
            requestParams.putAll(buildRequestParams(loginRegisterSourceInfo.getSourceInfo()));
            return;
            default:
            // Every mode other than 0 leaves filling the map to the hook.
            LoginRegisterHooks.onRegisterPrepare(this, context, loginRegisterSourceInfo, requestParams);
            return;
        }
    }

    @Override
    public final int getValidTypeText(String typeId) {
        // Mode-independent; the returned int comes straight from the hook.
        return LoginRegisterHooks.getRetryCount(this, typeId);
    }

    @Override
    public final Class getMainFragment(String typeId) {
        switch (this.mode) {
            case 0:
            // Other modes return null, which matches isSupportMain being false for them.
            return FindPhoneLoginFragment.class;
            default:
            return null;
        }
    }
}
