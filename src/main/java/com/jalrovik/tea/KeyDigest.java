package com.jalrovik.tea;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The 16-byte TEA key made from a text key: its MD5 digest. */
public final class KeyDigest {
    private KeyDigest() {
    }

    public static byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
