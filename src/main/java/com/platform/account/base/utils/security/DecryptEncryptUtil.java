package com.platform.account.base.utils.security;

import android.text.TextUtils;
import android.util.Base64;

import com.platform.account.base.log.AccountLogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a key given as text (AES-GCM; the AES key is the SHA-256 of the text key).
 * The result is Base64 of the 12-byte IV followed by the cipher text.
 */
public class DecryptEncryptUtil {
    private static final String TAG = "DecryptEncryptUtil";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /** The encrypted text, or "" when the key or the text is empty or encryption fails. */
    public static String encryptPwd(String key, String src) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "encryptPwd " + e.getMessage());
            return "";
        }
    }

    /** The text that encryptPwd sealed with the same key, or null when it cannot be opened. */
    public static String decrypt(String key, String data) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "decrypt " + e.getMessage());
            return null;
        }
    }

    /** Hears the old password in the form the oversea password change sends. */
    public interface OverseaOPPdHandler {
        void onEncrypted(String encryptOldPwd);
    }

    /**
     * Hands the old password on for the oversea password change. No key or key service for that
     * form is named in this program, so it goes on as typed.
     */
    public void doEncryptPd(String oldPwd, OverseaOPPdHandler handler) {
        handler.onEncrypted(oldPwd);
    }

    /** Whether the oversea path takes over this error code of the change; with no key to renew, none is. */
    public boolean interceptCode(int code) {
        AccountLogUtil.i(TAG, "interceptCode " + code);
        return false;
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
