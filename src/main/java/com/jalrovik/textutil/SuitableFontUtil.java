package com.jalrovik.textutil;

/**
 * Caps how far the system font scale may enlarge a text: each level (1 to 5) allows a larger
 * share of the font scale; other levels leave the size as it is.
 */
public final class SuitableFontUtil {
    private static final float[] MAX_SCALE = {1.0f, 1.15f, 1.3f, 1.45f, 1.6f};

    private SuitableFontUtil() {
    }

    /**
     * @param textSize  the size with the font scale already applied
     * @param fontScale the system font scale
     * @param level     1 to 5
     */
    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        if (level < 1 || level > MAX_SCALE.length || fontScale <= 0) {
            return textSize;
        }
        return textSize / fontScale * Math.min(fontScale, MAX_SCALE[level - 1]);
    }
}
