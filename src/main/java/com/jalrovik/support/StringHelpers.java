package com.jalrovik.support;

/** String building that the decompiled callers do in one call. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** builder with first and then second appended, as a string. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
