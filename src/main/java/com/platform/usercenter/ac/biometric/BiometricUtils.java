package com.platform.usercenter.ac.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricManager;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Biometric checks of an account: whether the device can authenticate with the given
 * authenticators ({@link BiometricManager.Authenticators}), and whether the enrolled biometrics
 * changed since the account's key was made. The key lives in the Android key store, one per
 * account, and is invalidated by a new biometric enrolment.
 */
public class BiometricUtils {
    /** The enrolled biometrics did not change. */
    public static final int RESULT_NOT_CHANGED = -1007;
    /** The enrolled biometrics changed since the account's key was made. */
    public static final int RESULT_CHANGED = -1008;
    /** The device cannot authenticate with the authenticators, or has no key store. */
    public static final int RESULT_NOT_SUPPORT = -1001;

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_PREFIX = "ac_biometric_";
    private final Context context;

    public BiometricUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean supportBiometric(int authenticators) {
        return BiometricManager.from(context).canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Makes the account's key on first call (reported as not changed). */
    public int checkBiometricChange(String ssoId, int authenticators) {
        if (!supportBiometric(authenticators)) {
            return RESULT_NOT_SUPPORT;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            String alias = KEY_PREFIX + ssoId;
            SecretKey key = (SecretKey) keyStore.getKey(alias, null);
            if (key == null) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .setInvalidatedByBiometricEnrollment(true)
                        .build());
                generator.generateKey();
                return RESULT_NOT_CHANGED;
            }
            Cipher.getInstance("AES/CBC/PKCS7Padding").init(Cipher.ENCRYPT_MODE, key);
            return RESULT_NOT_CHANGED;
        } catch (KeyPermanentlyInvalidatedException e) {
            return RESULT_CHANGED;
        } catch (Exception e) {
            return RESULT_NOT_SUPPORT;
        }
    }
}
