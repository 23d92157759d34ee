/*
 * Static helpers for biometric login: one decides whether the device can use biometrics, the other
 * builds the encrypted validation payload. isSupportBiometric requires Android O or later, a
 * non-empty device id and a BIOMETRIC_SUCCESS status from BiometricManager for the given
 * authenticators. It returns false on any exception. createValidateEncryptInfo encrypts the
 * account content with a fresh random AES key, passes that key through
 * RSAUtil.encryptBiometricByPublicKey, and returns both results or null.
 */
package com.platform.account.sign.login.biometric.validate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.support.trace.AcTraceManager;

import java.security.SecureRandom;

/**
 * 生物认证 是否支持
 */
public class AcBiometricValidateHelper {

    private static final String TAG = "AcBiometricValidateHelper";

    /**
     * 是否支持生物认证
     *
     * @param authenticators {@link androidx.biometric.BiometricManager}
     */
    public static boolean isSupportBiometric(Context context, int authenticators) {
        //android version below O, no biometric func
        int androidVersion = Build.VERSION.SDK_INT;
        // This check returns before the device id or BiometricManager is touched.
        if (androidVersion < Build.VERSION_CODES.O) {
            AccountLogUtil.e(TAG, "isSupportBiometric false: android version less than O");
            return false;
        }

        //deviceId 为空时不支持
        try {
            // Any exception while fetching the device id, such as from a provider lookup, counts
            // as unsupported.
            String deviceId = BizAgent.getInstance().getProvider(ICoreProvider.class).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                AccountLogUtil.e(TAG, "isSupportBiometric false: deviceId is null");
                return false;
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isSupportBiometric false: " + e);
            return false;
        }

        //BIOMETRIC_SUCCESS : 意味着支持的，没毛病
        //BIOMETRIC_ERROR_NO_HARDWARE 无硬件
        //BIOMETRIC_ERROR_HW_UNAVAILABLE 硬件不可用
        //BIOMETRIC_ERROR_NONE_ENROLLED 没注册过（没指纹、面容）
        //是否支持指纹识别，且是否注册过指纹
        try {
            BiometricManager biometricManager = BiometricManager.from(context.getApplicationContext());
            // Only BIOMETRIC_SUCCESS counts as supported. Missing hardware, unavailable hardware
            // or no enrolled biometrics all give false.
            return biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isSupportBiometric error: " + e);
            return false;
        }
    }

    /**
     * 创建验证参数
     */
    public static AcBiometricValidateEncryptInfo createValidateEncryptInfo(AcSourceInfo sourceInfo, byte[] publicKeyBytes, String accountContent) {
        // 随机密钥
        byte[] tmpBytes = new byte[16];
        // Sixteen random bytes, 128 bits, are generated for each call. Their encoded string is
        // both the AES key for the content and the value encrypted for the server.
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(tmpBytes);
        String aesKey = AcAesUtils.base64EncodeSafe(tmpBytes);

        try {
            //内容 加密 aes
            String biometricAESEncryptToken = AcAesUtils.aesEncryptWithPassKey(accountContent, aesKey, publicKeyBytes);
            //aesKey 加密 rsa
            String aesKeyRSAEncryptToken = RSAUtil.encryptBiometricByPublicKey(aesKey);

            // An empty result from either encryption step is treated as failure and returns null
            // after a trace.
            if (TextUtils.isEmpty(biometricAESEncryptToken) ||
                    TextUtils.isEmpty(aesKeyRSAEncryptToken)) {
                AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioEncryptParamError());
                AccountLogUtil.e(TAG, "createValidateEncryptInfo error: encrypt failed");
                return null;
            }

            AccountLogUtil.i(TAG, "createValidateEncryptInfo success");
            return new AcBiometricValidateEncryptInfo(biometricAESEncryptToken, aesKeyRSAEncryptToken);
        } catch (Exception e) {
            // Exceptions are reported with the error itself attached, unlike the empty-result path
            // above, and also return null.
            AcTraceManager.getInstance().reportError(e, sourceInfo, BiometricLoginTrace.bioEncryptParamError());
            AccountLogUtil.e(TAG, "createValidateEncryptInfo error: " + e);
            return null;
        }
    }
}
