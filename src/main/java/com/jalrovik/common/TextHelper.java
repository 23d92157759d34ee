package com.jalrovik.common;

/** Builders for the log texts that join labels and values. */
public final class TextHelper {
    private TextHelper() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** first + a + second + b + third, the last label left open for one more value. */
    public static StringBuilder concatInts(String first, int a, int b, String second, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    /** label followed by value, such as "retry limit reached" and 3 giving "retry limit reached3". */
    public static String join(int value, String label) {
        return label + value;
    }
}
