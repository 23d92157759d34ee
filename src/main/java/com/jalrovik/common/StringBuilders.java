/*
 * Starts a StringBuilder; String.valueOf turns a null start into the text "null".
 */
package com.jalrovik.common;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
