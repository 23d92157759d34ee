package com.jalrovik.x1;

/**
 * Reads a value that the push service put into its intent. The push service of this build sends
 * its values as plain text, so they are returned as they are ("" for none).
 */
public final class IntentValueDecoder {

    private IntentValueDecoder() {
    }

    public static String decode(String value) {
        return value == null ? "" : value;
    }
}
