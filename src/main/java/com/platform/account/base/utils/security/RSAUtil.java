package com.platform.account.base.utils.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the account server's public key (the key that the biometric validation
 * helper of the other version names); the result is Base64 text.
 */
public class RSAUtil {
    private static final String ACCOUNT_PUBLIC_KEE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJrFzaru9+kMq8eS6zhL8Ef7ThMSsvuM645mWPpt0jRPh55Uf8d2YC6Wy/d5sNM6YYTJsD4a+S93UOzNEiQC6Siuma+gMhQxFM7jUxOS+0Zt9aNMOyjk5WffRRo7A1VT0QfB73ZHWB+2Io2goWKVdOFEaAi2p39YwaJLcjRV/7MQIDAQAB";

    public static String getBackupAccountPublicKee() {
        return ACCOUNT_PUBLIC_KEE;
    }

    public static String encryptBiometricByPublicKey(String data) throws Exception {
        return encryptByPublicKey(data, ACCOUNT_PUBLIC_KEE);
    }

    /** data encrypted with the X.509 public key given as Base64 text. */
    public static String encryptByPublicKey(String data, String publicKee) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKee, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
