package com.platform.account.base.utils.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the biometric validation: the key travels as URL-safe Base64 text of its bytes, the
 * content is encrypted with AES/CBC under the given IV and returned as Base64 text.
 */
public class AcAesUtils {
    private static final int BASE64_SAFE_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String base64EncodeSafe(byte[] bytes) {
        return Base64.encodeToString(bytes, BASE64_SAFE_FLAGS);
    }

    /** The content encrypted with the key that base64EncodeSafe gave as passKey, under iv. */
    public static String aesEncryptWithPassKey(String content, String passKey, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(passKey, BASE64_SAFE_FLAGS), "AES"),
                new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
