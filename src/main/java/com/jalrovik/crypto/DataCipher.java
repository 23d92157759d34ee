package com.jalrovik.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a stored value: Base64 text of AES/CBC/PKCS5 cipher text. The IV is the Base64 text
 * given, or sixteen zero bytes when it is empty.
 */
public final class DataCipher {
    private DataCipher() {
    }

    /** The plain text, or null when the value cannot be decrypted with this key. */
    public static String decrypt(String data, String iv, byte[] key) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            byte[] ivBytes = TextUtils.isEmpty(iv) ? new byte[16] : Base64.decode(iv, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivBytes));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
