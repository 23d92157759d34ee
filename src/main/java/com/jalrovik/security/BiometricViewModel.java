package com.jalrovik.security;

import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.security.AcAesUtils;

import java.security.SecureRandom;
import java.util.Arrays;

/** The encryption of the binding data for the screen-lock switch (BiometricVerifyCallback). */
public final class BiometricViewModel {
    private BiometricViewModel() {
    }

    /**
     * Encrypts source with a new AES key under iv (padded to 16 bytes): {encrypted source, key}, or
     * null when it fails.
     */
    public static String[] encryptSource(String source, byte[] iv) {
        try {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            String passKey = AcAesUtils.base64EncodeSafe(key);
            byte[] block = Arrays.copyOf(iv == null ? new byte[0] : iv, 16);
            return new String[] {AcAesUtils.aesEncryptWithPassKey(source, passKey, block), passKey};
        } catch (Exception e) {
            Logger2.error("BiometricViewModel", "encryptSource error: " + e.getMessage());
            return null;
        }
    }
}
