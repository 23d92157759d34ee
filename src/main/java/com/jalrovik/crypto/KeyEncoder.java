package com.jalrovik.crypto;

import android.util.Base64;

/**
 * Turns the bytes of a stored key name into the text it is stored under (Base64, one line).
 */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
