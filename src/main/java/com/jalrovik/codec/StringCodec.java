package com.jalrovik.codec;

/**
 * Holder of the hidden-string call. The text is handed back as given: no decoding is done here.
 */
public final class StringCodec {

    /** The hidden names of the system properties that hold the device region (kept hidden). */
    public static final String DEFAULT_KEY = decode("");
    public static final String REGION_KEY = decode("");
    public static final String LEGACY_REGION_KEY = decode("");

    private StringCodec() {
    }

    public static String decode(String text) {
        return text;
    }
}
