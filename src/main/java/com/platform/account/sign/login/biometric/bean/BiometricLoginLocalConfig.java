/*
 * Configures biometric sign-in as an option in the login chain. fillRequestParam checks whether
 * the last biometric-bound account on this device can be offered. That needs device support, a
 * last bind record of type "biometrics", a non-null key store and a change check equal to
 * BIOMETRIC_NOT_CHANGE. Only then is the ssoid added to the request and kept in mLastSsoid.
 * isLocalSupport reads mLastSsoid, so it returns false until a fillRequestParam call has found an
 * account.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.biometric.BiometricManager;
import com.platform.account.third.biometric.constans.BiometricContants;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.biometric.BiometricValidateHelper;
import com.jalrovik.account.signin.action.BiometricLoginFragment;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.log.Logger2;
import com.jalrovik.oauth.ThirdOauthManager;
import com.oplus.account.R;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

/**
 * 生物识别登录的相关配置
 */
@Keep
public class BiometricLoginLocalConfig implements ILoginRegisterLocalConfig {
    private static final String TAG = "BiometricLoginLocalConfig";

    /**
     * 最后一次指纹登录的账号
     */
    private String mLastSsoid;

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo info,
                                 Map<String, Object> params) {
        // 保存最近一次登录的SSOID
        String ssoid = "";
        if (!BiometricValidateHelper.isBiometricSupported(context)) {
            Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID isSupportBiometric false");
        } else {
            // Looks up the most recent record of bind type "biometrics". Null means nothing is
            // bound, and the ssoid stays empty.
            AcBiometricBindData lastBindRecord = AcBiometricDbManager.getLastBindRecord("biometrics");
            if (lastBindRecord == null) {
                Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID getLastBindRecord null");
            } else {
                // If the key store is null, the change check is skipped and the ssoid stays empty.
                AcKeyStore keyStore = ThirdOauthManager.getInstance(context).getBiometricApi();
                // 仅当生物特征检查结果为 -1007 时沿用上次绑定的账号
                if (keyStore != null && keyStore.checkBiometricChange(lastBindRecord.getSsoid(), BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricContants.BIOMETRIC_NOT_CHANGE) {
                    ssoid = lastBindRecord.getSsoid();
                }
            }
        }
        // An empty ssoid means one of the checks failed, and then neither params nor mLastSsoid is
        // touched. A value from an earlier successful call therefore stays in mLastSsoid.
        if(!TextUtils.isEmpty(ssoid)) {
            mLastSsoid = ssoid;
            params.put("lastBiometricsSsoid", ssoid);
            Logger2.info(TAG, "fillRequestParam with last biometric login ssoid");
            Logger2.infoPrivacy(TAG, "ssoid is " + ssoid, false);
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String type) {
        // The type argument is ignored, so every type maps to BiometricLoginFragment.
        return BiometricLoginFragment.class;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_biometric;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_biometric;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // The result depends on state left by fillRequestParam, not on the context, which is
        // unused.
        if (TextUtils.isEmpty(mLastSsoid)) {
            Logger2.debug(TAG, "isLocalSupport false: last ssoid is null");
            return false;
        }
        return true;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.BIOMETRIC.getType();
    }
}
