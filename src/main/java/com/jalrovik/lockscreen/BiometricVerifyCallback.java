/*
 * Handles the result of a biometric or device-credential prompt on the fingerprint lock screen
 * page. On success it reads the next-process token and encrypted binding from the earlier binding
 * response. It encrypts the binding through BiometricViewModel.encryptSource with an IV, adds a
 * signature, and passes everything with the verify token to submitFingerprintAuth. Devices below
 * Android R prompting with DEVICE_CREDENTIAL follow a separate branch that does not use the
 * prompt's cipher. On failure it logs the code and message, then shows a dialog or a toast
 * depending on the authenticator flags and the code.
 */
package com.jalrovik.lockscreen;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.compat.CallbackAdapter;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.oauth.OauthResponseCallback;
import com.jalrovik.security.BiometricViewModel;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.util.CryptoUtils;
import com.jalrovik.url.UrlPathUtils;
import com.oplus.account.R;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import androidx.biometric.BiometricManager;

public final class BiometricVerifyCallback implements OauthResponseCallback {

    public final AcApiResponse bindingResponse;
    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;
    /**
     * Authenticators value the prompt was started with; only BIOMETRIC_STRONG and
     * DEVICE_CREDENTIAL select special handling below.
     */
    public final int flags;
    /**
     * Passed unchanged to submitFingerprintAuth as the verify token on both success branches.
     */
    public final String token;

    public BiometricVerifyCallback(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment, String token, AcApiResponse bindingResponse, int flags) {
        this.activity = fingerprintLockscreenFragment;
        this.token = token;
        this.bindingResponse = bindingResponse;
        this.flags = flags;
    }

    @Override
    public final void onResult(ThirdOauthResponse response) {
        this.activity.getClass();
        if (ThirdOauthResponse.isSuccess(response.getCode())) {
            Logger2.info("AcFingerprintLockscreenActivity", "onBiometricVerificationSuccess");
            // Only the main success branch uses this bean; its cipher supplies both the IV and the
            // signature.
            BiometricBean biometricBean = (BiometricBean) response.getData();
            Object obj = this.bindingResponse.data;
            String nextProcessToken;
            String encryptBinding;
            // Without response data both the token and the binding become empty strings, and
            // submission still goes ahead instead of stopping here.
            if (obj != null) {
                nextProcessToken = ((BiometricBindingBean.Response) obj).getNextProcessToken();
                encryptBinding = ((BiometricBindingBean.Response) this.bindingResponse.data).getEncryptBinding();
            } else {
                encryptBinding = "";
                nextProcessToken = "";
            }
            String verifyToken = this.token;
            // Before API 30 (R), a DEVICE_CREDENTIAL prompt takes this branch. It never reads
            // biometricBean's cipher: it uses a fixed byte array as the IV and CryptoUtils.encrypt
            // for the signature.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && this.flags == BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
                byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
                this.activity.viewModel.getClass();
                String[] encrypted = BiometricViewModel.encryptSource(encryptBinding, bytes);
                try {
                    this.activity.submitFingerprintAuth(true, verifyToken, nextProcessToken, bytes, encrypted[0], encrypted[1], CryptoUtils.encrypt(encryptBinding, "", UrlPathUtils.resolve("")));
                    return;
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lock screen encrypt error:");
                    CallbackAdapter.logErrorMessage(e, sb, "AcFingerprintLockscreenActivity");
                    return;
                }
            }
            try {
                byte[] iv = biometricBean.getCipher().getIV();
                this.activity.viewModel.getClass();
                String[] encrypted = BiometricViewModel.encryptSource(encryptBinding, iv);
                // With no encrypted parts, nothing is submitted and only an error is logged.
                if (encrypted == null) {
                    Logger2.error("AcFingerprintLockscreenActivity", "startBiometricVerify srcEncrypt is null");
                    return;
                }
                String firstPart = encrypted[0];
                String secondPart = encrypted[1];
                Cipher cipher = biometricBean.getCipher();
                String signature;
                // The signature is the Base64 text (DEFAULT flags) of doFinal over the UTF-8
                // binding. If doFinal throws, submission still goes ahead with a null signature.
                try {
                    signature = Base64.encodeToString(cipher.doFinal(encryptBinding.getBytes(StandardCharsets.UTF_8)), 0);
                } catch (Exception unused) {
                    signature = null;
                }
                this.activity.submitFingerprintAuth(true, verifyToken, nextProcessToken, iv, firstPart, secondPart, signature);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("encryptData ");
                CallbackAdapter.logErrorMessage(e, sb, "AcFingerprintLockscreenActivity");
            }
        } else {
            Logger2.info("AcFingerprintLockscreenActivity", "onBiometricVerificationFailed");
            int code = response.getCode();
            String message = response.getMessage();
            Logger2.info("AcFingerprintLockscreenActivity", "-----> BiometricVerificationFailed:" + message + "[" + code + "]");
            // For BIOMETRIC_STRONG prompts, codes -1005, 5 and 10 never produce a dialog, and
            // neither does an empty message. Any other failure shows its message in a dialog with
            // a single acknowledge button.
            if (this.flags == BiometricManager.Authenticators.BIOMETRIC_STRONG) {
                if (code != -1005 && code != 5 && code != 10) {
                    if (!TextUtils.isEmpty(message)) {
                        Logger2.info("AcFingerprintLockscreenActivity", "-----> createBiometricErrorDialog");
                        Context context = this.activity.requireContext();
                        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
                        builder.setTitle(R.string.ac_string_userinfo_user_dialog_verify_failed);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.ac_string_ui_know, null);
                        builder.show();
                    }
                }
            }
            // A DEVICE_CREDENTIAL prompt failing with -1004 shows a toast instead. Every other
            // combination of flags and code is only logged.
            if (this.flags == BiometricManager.Authenticators.DEVICE_CREDENTIAL && code == -1004) {
                ToastHelper.showText(this.activity.requireContext(), this.activity.getString(R.string.ac_string_userinfo_no_surpport_lock_screen));
            }
        }
    }
}
