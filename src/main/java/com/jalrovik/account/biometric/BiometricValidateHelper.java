/*
 * Decides whether biometric validation can be offered on this device, and builds the encrypted
 * payload that goes with it. The support check needs Android O or later, a non-empty device id
 * from the core provider found through the router, and a positive answer from the third-party
 * biometric API. Any exception in the provider step counts as unsupported. The encryption step
 * makes a fresh random key for each call, passes it to the AES helper with the caller's string and
 * byte array, and encrypts the key text with a fixed RSA public key, so both results travel
 * together in one info object.
 */
package com.jalrovik.account.biometric;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.log.Logger2;
import com.jalrovik.oauth.ThirdOauthManager;
import com.platform.account.sign.BiometricLoginTrace;
import com.jalrovik.router.Router;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;

import java.security.SecureRandom;

public final class BiometricValidateHelper {
    public static boolean isBiometricSupported(Context context) {
        // Below API 26 the method answers false without touching the router or the biometric API.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.logError("AcBiometricValidateHelper", "isSupportBiometric false: android version less than O");
            return false;
        }
        try {
            Router.getInstance();
            IProvider provider = Router.getProvider(ICoreProvider.class);
            if (provider == null) {
                // A missing provider is thrown rather than returned, so the catch below logs it
                // and reports the device as unsupported.
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            if (TextUtils.isEmpty(((ICoreProvider) provider).getDeviceId())) {
                Logger2.logError("AcBiometricValidateHelper", "isSupportBiometric false: deviceId is null");
                return false;
            }
        } catch (Exception e) {
            AuthCallbackHelper.logErrorWithPrefix(e, "isSupportBiometric false: ", "AcBiometricValidateHelper");
            return false;
        }
        // This line is reached only when the device id is non-empty; a null biometric API also
        // means unsupported.
        AcKeyStore biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
        if (biometricApi != null) {
            return biometricApi.supportBiometric(15);
        }
        return false;
    }

    /**
     * Returns null on any failure, after reporting a bioEncryptParamError trace event for the
     * given source. The key is random for each call, so two calls with the same input give
     * different output.
     */
    public static AcBiometricValidateEncryptInfo encryptValidateInfo(AcSourceInfo acSourceInfo, byte[] bArr, String str) {
        String str2;
        // The 16 random bytes become a one-time key. Base64 flags 10 combine URL_SAFE (8) and
        // NO_WRAP (2), so 16 bytes encode to 24 characters on one line, using - and _ in place of
        // + and /.
        byte[] bArr2 = new byte[16];
        new SecureRandom().nextBytes(bArr2);
        String encodeToString = Base64.encodeToString(bArr2, 10);
        try {
            String str3 = str;
            String str4 = encodeToString;
            str2 = AcAesUtils.aesEncryptWithPassKey(str3, str4, bArr);
            String str5 = encodeToString;
            // The same key text is encrypted with the embedded RSA public key and carried beside
            // the AES output.
            String str6 = RSAUtil.encryptByPublicKey(str5, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJrFzaru9+kMq8eS6zhL8Ef7ThMSsvuM645mWPpt0jRPh55Uf8d2YC6Wy/d5sNM6YYTJsD4a+S93UOzNEiQC6Siuma+gMhQxFM7jUxOS+0Zt9aNMOyjk5WffRRo7A1VT0QfB73ZHWB+2Io2goWKVdOFEaAi2p39YwaJLcjRV/7MQIDAQAB");
            // Both ciphertexts must be non-empty. An empty result from either helper ends in the
            // same trace event and null return as an exception does, but with no exception
            // attached.
            if (!TextUtils.isEmpty(str2)) {
                if (!TextUtils.isEmpty(str6)) {
                    Logger2.logInfo("AcBiometricValidateHelper", "createValidateEncryptInfo success");
                    return new AcBiometricValidateEncryptInfo(str2, str6);
                }
            }
            TraceManager.Holder.INSTANCE.reportEvent(acSourceInfo, null, BiometricLoginTrace.bioEncryptParamError());
            Logger2.logError("AcBiometricValidateHelper", "createValidateEncryptInfo error: encrypt failed");
            return null;
        } catch (Exception e) {
            TraceManager.Holder.INSTANCE.reportEvent(acSourceInfo, e, BiometricLoginTrace.bioEncryptParamError());
            Logger2.logError("AcBiometricValidateHelper", "createValidateEncryptInfo error: " + e);
            return null;
        }
    }
}
