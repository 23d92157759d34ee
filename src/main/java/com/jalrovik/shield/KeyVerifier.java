package com.jalrovik.shield;

import com.jalrovik.key.KeyEntry;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

/**
 * The public keys that may sign a caller's platform key, and the signature check with one of
 * them. Without registered keys every caller key is refused.
 */
public final class KeyVerifier {
    private static final List<KeyEntry> KEYS = new ArrayList<>();

    private KeyVerifier() {
    }

    public static synchronized void addKey(KeyEntry entry) {
        KEYS.add(entry);
    }

    public static synchronized ArrayList<KeyEntry> getKeys() {
        return new ArrayList<>(KEYS);
    }

    /** Whether sign is signature's signature of data under key. */
    public static boolean verify(PublicKey key, Signature signature, byte[] data, byte[] sign)
            throws InvalidKeyException, SignatureException {
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(sign);
    }
}
