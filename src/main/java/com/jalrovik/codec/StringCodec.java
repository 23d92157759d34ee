package com.jalrovik.codec;

/**
 * Holder of the hidden-string call. The text is handed back as given: no decoding is done here.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String text) {
        return text;
    }
}
