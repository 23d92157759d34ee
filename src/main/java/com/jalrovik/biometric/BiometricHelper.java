/*
 * Builds a cipher over the alias's key store key, wraps it in a crypto object and shows the
 * biometric prompt with the caller's texts and allowed authenticators. The prompt's outcome is not
 * returned here: it reaches whatever AuthenticationCallback the prompt was made with, such as
 * AuthenticationCallbackProxy, which turns success, cancel or error into a ThirdOauthResponse for
 * the caller.
 */
package com.jalrovik.biometric;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.jalrovik.oauth.OauthResponseCallback;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.biometric.data.PromptInfo;

/**
 * Shows the biometric prompt for a key store alias with a cipher over its key (decrypting with the
 * prompt's initialization vector when it has one, else encrypting), and hands the unlocked cipher
 * (or the error or cancel) to the caller's callback.
 */
public class BiometricHelper {
    public CryptographyManager cryptographyManager;

    /**
     * The callback is used only when the cipher cannot be made; every later outcome comes through
     * the prompt's own authentication callback.
     */
    public void authenticate(String alias, BiometricPrompt prompt, PromptInfo promptInfo, boolean isEncrypt,
            OauthResponseCallback<BiometricBean> callback) {
        BiometricPrompt.CryptoObject cryptoObject;
        try {
            // A null initialization vector selects encryption; otherwise the cipher is set up for
            // decryption with that vector.
            cryptoObject = new BiometricPrompt.CryptoObject(cryptographyManager.getCipher(
                    promptInfo.getAllowedAuthenticators(), alias, promptInfo.getInitializationVector() == null, promptInfo.getInitializationVector()));
        } catch (Exception e) {
            // Any key store or cipher failure ends here with -1007 and the exception's message,
            // and the prompt is never shown.
            callback.onResult(ThirdOauthResponse.error(-1007, "cipher error: " + e.getMessage()));
            return;
        }
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(promptInfo.getTitle())
                .setSubtitle(promptInfo.getSubtitle())
                .setDescription(promptInfo.getDescription())
                .setConfirmationRequired(promptInfo.isConfirmationRequired())
                .setAllowedAuthenticators(promptInfo.getAllowedAuthenticators());
        // The negative button text is set only when given, so a null text is never passed to the
        // builder.
        if (promptInfo.getNegativeButtonText() != null) {
            builder.setNegativeButtonText(promptInfo.getNegativeButtonText());
        }
        prompt.authenticate(builder.build(), cryptoObject);
    }

    /** Turns the prompt's outcome into the callback's response: the cipher, a cancel, or the error. */
    public static class AuthenticationCallbackProxy extends BiometricPrompt.AuthenticationCallback {
        private final OauthResponseCallback<BiometricBean> callback;

        public AuthenticationCallbackProxy(OauthResponseCallback<BiometricBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            callback.onResult(ThirdOauthResponse.success(
                    new BiometricBean(cryptoObject == null ? null : cryptoObject.getCipher())));
        }

        @Override
        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
            // The user's cancel, the negative button and a system cancel are all reported as a
            // cancel rather than an error; any other code is passed on with its message.
            if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                    || errorCode == BiometricPrompt.ERROR_CANCELED) {
                callback.onResult(ThirdOauthResponse.cancel());
            } else {
                callback.onResult(ThirdOauthResponse.error(errorCode, String.valueOf(errString)));
            }
        }
    }
}
