/*
 * Holds a zero default-flags constant and a nested static wrapper that asks a Paint whether its
 * typeface has a glyph for a given string.
 */
package com.jalrovik.graphics2;

import android.graphics.Paint;

public final class PaintCompat {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new ThreadLocal<>();
    }

    public static final class GlyphChecker {
        public static boolean hasGlyph(Paint paint, String string) {
            return paint.hasGlyph(string);
        }
    }
}
