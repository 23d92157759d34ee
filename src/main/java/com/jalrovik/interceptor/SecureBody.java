/*
 * Seals and opens bodies for the encryption and decryption interceptors, which share its HEADER
 * flag. The client secret is read from the network manager's config on each call and hashed with
 * SHA-256 into a 32-byte AES key. Each message gets a fresh random 12-byte IV for AES-GCM. The IV
 * is put before the ciphertext and the whole is sent as Base64 text.
 */
package com.jalrovik.interceptor;

import com.jalrovik.netinit.AcNetworkManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM with a key from SHA-256 of the client secret; Base64 of the 12-byte IV and the text. */
final class SecureBody {
    static final String HEADER = "X-Encrypt";

    private SecureBody() {
    }

    /**
     * Null while the network manager has no client; both interceptors then let the body pass as it
     * is.
     */
    static String secret() {
        return AcNetworkManager.Holder.INSTANCE.client == null ? null
                : AcNetworkManager.Holder.INSTANCE.client.config.netConfig.appSecret;
    }

    static String encrypt(String secret, byte[] plain) throws IOException {
        // A new random IV for each message, since GCM must not reuse an IV with the same key.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, secret, iv, plain);
        // Layout is 12 IV bytes, then the ciphertext with its 16-byte tag. A 5-byte body gives
        // 12+5+16=33 bytes, which is 44 Base64 characters.
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array());
    }

    static byte[] decrypt(String secret, String text) throws IOException {
        // Whitespace around the text is dropped before decoding. Text that is not Base64, or
        // decodes to fewer than 12 bytes, throws here rather than in cipher.
        byte[] all = Base64.getDecoder().decode(text.trim());
        byte[] iv = new byte[12];
        System.arraycopy(all, 0, iv, 0, 12);
        byte[] sealed = new byte[all.length - 12];
        System.arraycopy(all, 12, sealed, 0, sealed.length);
        return cipher(Cipher.DECRYPT_MODE, secret, iv, sealed);
    }

    private static byte[] cipher(int mode, String secret, byte[] iv, byte[] data) throws IOException {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag, which matches the 16 bytes that encrypt adds and decrypt checks.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any crypto failure surfaces as an IOException for the caller, including a wrong key
            // or a changed ciphertext that fails the tag check.
            throw new IOException("secure body failed", e);
        }
    }
}
