/*
 * Describes the traffic login type to the login and register configuration: its type id, icon,
 * label and main fragment, plus the one request parameter it adds. Several capability queries only
 * forward to the interface defaults, while isLocalSupport and isCollectionTelEntity return true
 * for any argument. fillRequestParam reads the locally cached traffic bean and, when one exists,
 * writes it under the single key "accessCode".
 */
package com.platform.account.sign.login.traffic.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.platform.account.sign.login.traffic.fragment.AccountTrafficLoginFragment;

import java.util.Map;

public class AcTrafficLoginLocalConfig implements ILoginRegisterLocalConfig {

    private static final String TAG = "TrafficLoginLocalConfig";

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.TRAFFIC.getType();
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String,
                Object> request) {
        // No traffic pre-token is requested on exp devices
        if (DeviceUtil.isExp()) {
            return;
        }
        AcTrafficBean trafficBean = TrafficLocalCacheHelper.Holder.INSTANCE.getTrafficBean(context, sourceInfo.getSourceInfo(), null);
        // With no cached bean the method returns before touching the request map, so no
        // "accessCode" key is added.
        if (trafficBean == null) {
            AcLGLogger.i(TAG, sourceInfo, "startTrafficPreToken fail");
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so the access code wins when present and the
        // access token is the fallback under the same key; for example, accessCode "" and
        // accessToken "t1" put "t1" under "accessCode".
        if (!TextUtils.isEmpty(trafficBean.accessCode)) {
            request.put("accessCode", trafficBean.accessCode);
        } else {
            request.put("accessCode", trafficBean.accessToken);
        }


    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    @Override
    public int getValidTypeText(String validTypeId) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(validTypeId);
    }

    /**
     * The typeId argument is ignored, so every type id maps to the same fragment.
     */
    @Override
    public Class<? extends Fragment> getMainFragment(String typeId) {
        return AccountTrafficLoginFragment.class;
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
    public boolean isUseDefaultConfig(Map map) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(map);
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Returns true whatever the context, unlike fillRequestParam, which skips exp devices.
        return true;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }

    @Override
    public boolean isCollectionTelEntity(String collectionTelEntity) {
        return true;
    }

}
