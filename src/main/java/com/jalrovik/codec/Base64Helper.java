package com.jalrovik.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of the stored account tokens and ids: one decode step, as UTF-8 text. */
public final class Base64Helper {
    private Base64Helper() {
    }

    /** The decoded text, or the input itself when it is not Base64. */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
