package com.jalrovik.format;

/** Colours as text, e.g. 0xFF2D7FF9 as "#FF2D7FF9". */
public final class ColorFormat {
    private ColorFormat() {
    }

    public static String toHexString(int color) {
        return String.format("#%08X", color);
    }
}
