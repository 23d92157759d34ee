package com.jalrovik.key;

import java.security.PublicKey;

/** One public key of the caller-key check, with its status ("OK" keys are used). */
public final class KeyEntry {
    public final String status;
    public final PublicKey key;

    public KeyEntry(String status, PublicKey key) {
        this.status = status;
        this.key = key;
    }
}
