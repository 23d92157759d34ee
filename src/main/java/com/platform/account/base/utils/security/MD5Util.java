/*
 * Hashes text (as UTF-8) or raw bytes with MD5 and writes the 16-byte digest as 32 lower-case hex
 * characters.
 */
package com.platform.account.base.utils.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public final class MD5Util {
    private MD5Util() {
    }

    public static String md5Hex(String text) {
        // A null text is hashed as zero bytes, so null and "" give the same digest.
        return md5Hex(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first, masked so negative bytes stay in
                // range; byte 0x0A becomes "0a", keeping the leading zero.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
