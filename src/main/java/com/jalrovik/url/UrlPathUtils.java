package com.jalrovik.url;

/**
 * Where the code reads one of its hidden strings (addresses, actions, keys). The hidden values are
 * not in this tree and are not decoded here: the text handed in is given back as it is.
 */
public final class UrlPathUtils {
    private UrlPathUtils() {
    }

    public static String resolve(String encoded) {
        return encoded;
    }
}
