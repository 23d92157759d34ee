package com.jalrovik.util;

import com.platform.account.base.utils.security.AcAesUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** AES of a text under a key (AcAesUtils.base64EncodeSafe form) and an iv given as text. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    /** Throws when the key is no AES key (e.g. empty). */
    public static String encrypt(String data, String key, String iv) throws Exception {
        return AcAesUtils.aesEncryptWithPassKey(data, key, Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16));
    }
}
