/*
 * Configures the find-phone login type. On each request it synchronously asks the find-phone app,
 * through CloudProviderCompat, for its bound-account bundle. Only when that bundle's switch is on
 * does it add the bound ssoid to the request params under the findPhoneSsoid key.
 * isUseDefaultConfig returns true exactly when that same key is present in the parameters it is
 * given. The type has no secondary entry, and its main page is always
 * AccountFindPhoneLoginFragment.
 */
package com.platform.account.sign.login.findphone.bean;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.findphone.fragment.AccountFindPhoneLoginFragment;

import java.util.Map;

public class FindPhoneLoginLocalConfig implements ILoginRegisterLocalConfig {

    private static final String TAG = "FindPhoneLoginLocalConfig";
    /**
     * fillRequestParam writes this key and isUseDefaultConfig reads it, so both must keep the same
     * string.
     */
    private static final String PARAM_KEY = "findPhoneSsoid";

    @NonNull
    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }

    @Override
    public boolean isLocalSupport(@NonNull Context context) {
        return true;
    }

    @Override
    public int getSecondLoginIcon() {
        // Zero stands for no resource, which matches isSupportSecond returning false.
        return 0;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }

    @Override
    public void fillRequestParam(@NonNull Context context, @NonNull LoginRegisterSourceInfo sourceInfo, @NonNull Map<String, Object> params) {
        Bundle accountInfo = CloudProviderCompat.queryFindPhoneApkForAccountSyc();
        // A null bundle leaves params unchanged, so no findPhoneSsoid key is added.
        if (accountInfo == null) {
            AcLGLogger.e(TAG, sourceInfo, "accountInfo is  null, check findphone apk support  ?");
            return;
        }
        AcLGLogger.i(TAG, sourceInfo, "accountInfo is not null");
        // If the key is absent, it reads as false and the ssoid is not added.
        boolean findPhoneSwitch = accountInfo.getBoolean("find_phone_switch", false);
        //findphone 中配置了功能，才会使用findphone登录，否则走正常流程

        if (findPhoneSwitch) {
            AcLGLogger.i(TAG, sourceInfo, "fillRequestParam findPhoneSwitch is open");
            // A missing bound_ssoid still puts an empty string, which is non-null and so still
            // counts as present for isUseDefaultConfig.
            params.put(PARAM_KEY, accountInfo.getString("bound_ssoid", ""));
        }
    }

    @Override
    public boolean isUseDefaultConfig(Map<String, Object> queryConfigParameter) {
        // Only presence is tested, not content. For example, {findPhoneSsoid: ""} yields true,
        // while a map without the key yields false.
        boolean findPhoneSwitch = queryConfigParameter.get(PARAM_KEY) != null;
        AcLGLogger.i(TAG, "isUseDefaultConfig findPhoneSwitch:" + findPhoneSwitch);
        return findPhoneSwitch;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public int getValidTypeText(@NonNull String validType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(validType);
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }

    @Override
    public boolean isCollectionTelEntity(@NonNull String validType) {
        return ILoginRegisterLocalConfig.super.isCollectionTelEntity(validType);
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String tag) {
        // The tag is ignored, so every tag maps to the same fragment.
        return AccountFindPhoneLoginFragment.class;
    }

    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }
}
