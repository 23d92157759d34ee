package com.jalrovik.support;

/**
 * The upgrade installer's hidden strings. Their decoding is not part of this build: decode
 * gives back an empty string for any input, so a check on a hidden name finds nothing.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(int[][] parts) {
        return "";
    }
}
