package com.jalrovik.util;

/**
 * Holder of the hidden-text call for paths, actions and keys. The text is handed back as given:
 * no decoding is done here.
 */
public final class UrlPathUtils {

    private UrlPathUtils() {
    }

    public static String resolve(String text) {
        return text;
    }
}
