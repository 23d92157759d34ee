package com.jalrovik.text;

/**
 * The call of the code's hidden strings. It decodes nothing: the text is handed back as it is
 * (house rule), so a comparison with it holds only for that very text.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
