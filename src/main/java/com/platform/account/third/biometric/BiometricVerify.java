/*
 * Implements AcKeyStore on top of the androidx biometric library and the Android keystore. It
 * checks whether biometric authentication is available, detects whether a stored key has been
 * invalidated, deletes keys and shows a BiometricPrompt. One CryptographyManager is shared with
 * the BiometricHelper, which runs the prompt-based authentication for both fragment and activity
 * hosts. checkBiometricChange calls supportBiometric first, so a device without usable biometrics
 * reports not-supported rather than a key change.
 */
package com.platform.account.third.biometric;

import com.platform.account.third.biometric.constans.BiometricContants;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.biometric.BiometricHelper;
import com.jalrovik.biometric.CryptographyManager;
import com.jalrovik.hardware.fingerprint.FingerprintHelper;
import com.jalrovik.oauth.OauthResponseCallback;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.third.biometric.data.PromptInfo;

import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;

public class BiometricVerify implements AcKeyStore {
    private static final String TAG = "BiometricVerify";
    private final Context mContext;
    private final BiometricHelper mBiometricHelper;
    private final CryptographyManager mCryptographyManager;

    public BiometricVerify(Context context) {
        // Keeping the application context instead of the given one avoids holding a reference to
        // an activity.
        mContext = context.getApplicationContext();
        mCryptographyManager = new CryptographyManager();
        BiometricHelper biometricHelper = new BiometricHelper();
        // The helper is wired to this object's CryptographyManager before it is stored.
        biometricHelper.cryptographyManager = mCryptographyManager;
        mBiometricHelper = biometricHelper;
    }

    @Override
    public int checkBiometricChange(String keyName, int allowedOptMode) {
        if (!supportBiometric(allowedOptMode)) {
            return BiometricContants.BIOMETRIC_NOT_SUPPORT;
        }
        try {
            // The cipher is only a probe and never touches data; initialising it with the key
            // forces the key to be loaded and checked.
            Cipher defaultCipher = Cipher.getInstance("AES/CTR/NoPadding");
            defaultCipher.init(Cipher.ENCRYPT_MODE, CryptographyManager.getKey(allowedOptMode, keyName));
        } catch (Exception e2) {
            // The stored key can no longer be used, e.g. after enrolled biometrics changed
            if (e2 instanceof KeyPermanentlyInvalidatedException || e2 instanceof UnrecoverableKeyException) {
                return BiometricContants.BIOMETRIC_CHANGE;
            }
        }
        // Any other exception, such as a missing key or an unsupported transformation, falls
        // through here and is reported as not changed.
        return BiometricContants.BIOMETRIC_NOT_CHANGE;
    }

    @Override
    public void removeKey(String keyName) {
        // Every failure is swallowed, so deleting an absent key or failing to open the store
        // returns silently; load(null) must run before the AndroidKeyStore can be used.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(keyName);
        } catch (Exception e2) {
        }
    }

    @Override
    public <BiometricPromptInfo> void showBiometric(Fragment fragment, String alias, BiometricPromptInfo promptInfo, boolean isEncrypt, OauthResponseCallback<BiometricBean> callback) {
        // promptInfo must really be a PromptInfo or the cast throws ClassCastException; the
        // caller's callback goes both to the prompt's proxy and to authenticate.
        mBiometricHelper.authenticate(alias, new BiometricPrompt(fragment, new BiometricHelper.AuthenticationCallbackProxy(callback)), (PromptInfo) promptInfo, isEncrypt, callback);
    }

    @Override
    public boolean supportBiometric(int type) {
        boolean result = false;
        // Below API 24 the method reports no support without asking BiometricManager.
        if (Build.VERSION.SDK_INT < 24) {
            Log.i(TAG, "supportBiometric ：" + type + "is not support biometric");
            return false;
        }
        BiometricManager biometricManager;
        try {
            Context mContext = this.mContext;
            biometricManager = BiometricManager.from(mContext);
            // type is passed as the allowed-authenticators mask; canAuthenticate returns 0
            // (BIOMETRIC_SUCCESS) only when authentication can go ahead, and any other code counts
            // as unsupported.
            int canAuthenticate = biometricManager.canAuthenticate(type);
            Log.i(TAG, "supportBiometric type：" + type + "  canAuthenticate：" + canAuthenticate);
            return canAuthenticate == 0;
        } catch (Exception e2) {
            // Any exception is logged and reported as unsupported, because result is never set to
            // true.
            Log.i(TAG, "supportBiometric error：" + e2.getMessage());
            return result;
        }
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        FingerprintManager fingerprintManager = FingerprintHelper.getFingerprintManager(mContext);
        // Uses the older FingerprintManager path; a null manager counts as no enrolled
        // fingerprints.
        return fingerprintManager != null && FingerprintHelper.hasEnrolled(fingerprintManager);
    }

    @Override
    public <BiometricPromptInfo> void showBiometric(FragmentActivity activity, String alias, BiometricPromptInfo promptInfo, boolean forEncrypt, OauthResponseCallback<BiometricBean> callback) {
        // Works like the fragment overload, but the prompt is hosted by the activity.
        mBiometricHelper.authenticate(alias, new BiometricPrompt(activity, new BiometricHelper.AuthenticationCallbackProxy(callback)), (PromptInfo) promptInfo, forEncrypt, callback);
    }
}
