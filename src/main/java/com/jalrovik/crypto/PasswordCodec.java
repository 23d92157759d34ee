package com.jalrovik.crypto;

/**
 * The encoded password of the shell sign-in info (AcUiRunnable task 17). Its encoding is not in
 * this tree and is not decoded here: the text handed in is given back as it is.
 */
public final class PasswordCodec {
    private PasswordCodec() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
