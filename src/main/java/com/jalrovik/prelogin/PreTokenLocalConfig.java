/*
 * Supplies the login/register settings for pre-token sign-in and chooses between a carrier-traffic
 * flow and an SMS flow by the integer mode given at construction. Mode 0 selects the traffic
 * variant, and every other value falls to the default branch and selects the SMS variant.
 * fillRequestParam is where the two differ most: mode 0 adds an access code read from the cached
 * traffic bean, while the other modes add the phone number and country code of a SIM card. The
 * type id and main fragment follow the same split. The remaining queries give the same answer in
 * both branches, most of them by passing this instance to LoginRegisterHooks.
 */
package com.jalrovik.prelogin;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.identity.SimCardManager;
import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.trafficlogin.TrafficLoginFragment;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.jalrovik.signin.sms.PhoneOneKeyLoginFragment;
import com.oplus.account.R;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;

import java.util.Map;

/**
 * 当前PreToken的本地配置
 */
public final class PreTokenLocalConfig implements ILoginRegisterLocalConfig {
    /**
     * Fixed at construction and read by every switch below: 0 means traffic, and any other value,
     * negative ones included, means SMS.
     */
    public final int mode;

    public PreTokenLocalConfig(int mode) {
        this.mode = mode;
    }

    @Override
    public void fillRequestParam(Context context, @NonNull LoginRegisterSourceInfo sourceInfo,
                                 @NonNull Map<String, Object> map) {

        // For mode 0 the map gets at most one entry, accessCode; for the other modes it gets at
        // most two, mobiles and mccs.
        switch (mode){
            case 0:
                // On overseas builds the traffic branch returns before the cache lookup, so
                // nothing is added to the map.
                if (DeviceInfoUtil.isOverseas()) {
                    return;
                }
                // 流量登录获取暗码
                AcTrafficBean trafficBean = TrafficLocalCacheHelper.Holder.INSTANCE.getTrafficBean(context, sourceInfo.getSourceInfo(), null);
                // A missing cached traffic bean is only logged, and the request goes on without an
                // accessCode key.
                if (trafficBean == null) {
                    AppHelper.logLoginInfoWithSource("TrafficLoginLocalConfig", sourceInfo, "startTrafficPreToken fail");
                } else if (!TextUtils.isEmpty(trafficBean.accessCode)) {
                    // accessCode wins when it is non-empty; for example, an accessCode of "" with
                    // an accessToken of "t1" puts "t1" under the same key, accessCode.
                    map.put("accessCode", trafficBean.accessCode);
                } else {
                    // Reached when accessCode is null or empty; the token is stored as it is, even
                    // if it is also null or empty.
                    map.put("accessCode", trafficBean.accessToken);
                }
                break;
            default:

                // Sms预请求登录获取卡信息
                for (LocalSimCardBean localSimCardBean : SimCardManager.getSimCardList()) {
                    // Only the first non-null card in the list is used, because the return after
                    // it ends the loop; with two SIMs the second is never added. An empty list, or
                    // one with only null entries, adds nothing.
                    if (!(localSimCardBean == null)) {
                        LocalSimCardBean simCard = localSimCardBean;
                        if (simCard != null) {
                            map.put("mobiles", simCard.mPhone);
                            map.put("mccs", simCard.mCountryCode);
                        }
                        return;
                    }
                }
                break;
        }

    }

    @Override
    public String loginRegisterTypeId() {
        // The type id follows the same split as fillRequestParam: TRAFFIC for mode 0 and SMS_DOWN
        // otherwise.
        switch (mode){
            case 0:
                return LoginRegisterTypeId.TRAFFIC.getType();
            default:
                return LoginRegisterTypeId.SMS_DOWN.getType();
        }
    }

    @Override
    public boolean isThirdAppAuthType() {
        // Both branches return the same hook result, so mode does not change this answer; the same
        // holds for every later method here except getMainFragment.
        switch (mode) {
            case 0:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
            default:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
        }
    }

    @Override
    public Class getMainFragment(@NonNull String apkPackageName) {
        // Mode 0 opens TrafficLoginFragment and other modes open PhoneOneKeyLoginFragment; the
        // package-name argument is not read.
        switch (mode) {
            case 0:
                return TrafficLoginFragment.class;
            default:
                return PhoneOneKeyLoginFragment.class;
        }
    }

    @Override
    public int getSecondLoginIcon() {
        switch (mode) {
            case 0:
                return R.drawable.ac_component_onekey;
            default:
                return R.drawable.ac_component_onekey;
        }
    }

    @Override
    public int getSecondTextString() {
        switch (mode) {
            case 0:
                return R.string.ac_string_quick_login;
            default:
                return R.string.ac_string_quick_login;
        }
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        switch (mode) {
            case 0:
                return LoginRegisterHooks.getLocalSupportValidType(this);
            default:
                return LoginRegisterHooks.getLocalSupportValidType(this);
        }
    }

    @Override
    public boolean isSupportMain() {
        switch (mode) {
            case 0:
                return LoginRegisterHooks.isValidTypeEnabled(this);
            default:
                return LoginRegisterHooks.isValidTypeEnabled(this);
        }
    }

    @Override
    public boolean isSupportSecond() {
        switch (mode) {
            case 0:
                return LoginRegisterHooks.isLocalValidEnabled(this);
            default:
                return LoginRegisterHooks.isLocalValidEnabled(this);
        }
    }

    @Override
    public boolean isCollectionTelEntity(@NonNull String validType) {
        // Returns true for every mode and every validType, without consulting the hooks.
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean isUseDefaultConfig(@NonNull Map map) {
        switch (mode) {
            case 0:
                return LoginRegisterHooks.shouldInterceptLogin(this, map);
            default:
                return LoginRegisterHooks.shouldInterceptLogin(this, map);
        }
    }

    @Override
    public int getValidTypeText(@NonNull String validType) {
        switch (mode) {
            case 0:
                return LoginRegisterHooks.getRetryCount(this, validType);
            default:
                return LoginRegisterHooks.getRetryCount(this, validType);
        }
    }

    @Override
    public boolean isLocalSupport(@NonNull Context context) {
        // Returns true whatever the mode; the context is not read, so no device check is made
        // here, unlike the third-party configs, which call CommonHelper.isProviderAvailable.
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
