/*
 * Colour arithmetic on packed ARGB ints. It converts CIE XYZ to an sRGB colour, composites two
 * colours with their alphas, clamps channels to 0–255 and replaces a colour's alpha. xyzToColor
 * relies on clampChannel for out-of-gamut results, and compositeColors computes the result alpha
 * once and passes it to blendChannel for each of the three channels.
 */
package com.jalrovik.graphics2;

import android.graphics.Color;

public final class ColorUtils {

    public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

    /**
     * CIE XYZ → sRGB，输出 16 进制 24bit 颜色值。
     */
    public static int xyzToColor(double x, double y, double z) {
        // The matrix maps XYZ with Y on a 0–100 scale to linear sRGB, and dividing by 100 brings
        // each channel to roughly 0–1.
        double r = (3.2406 * x - 1.5372 * y - 0.4986 * z) / 100;
        double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100;
        double b = (0.0557 * x - 0.2040 * y + 1.0570 * z) / 100;
        // sRGB transfer curve: linear below 0.0031308, 1/2.4 power above; e.g. linear 0.5 gives
        // 1.055 * 0.749 - 0.055 ≈ 0.735, then 187 after scaling.
        r = r > 0.0031308 ? 1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b;
        // 限制阈值
        return Color.rgb(clampChannel((int) Math.round(r * 255)),
                clampChannel((int) Math.round(g * 255)),
                clampChannel((int) Math.round(b * 255)));
    }

    /**
     * 计算颜色混合。
     */
    public static int compositeColors(int base, int overlay) {
        int baseA = Color.alpha(base);
        int overlayA = Color.alpha(overlay);
        // Integer "over" alpha: base 128 and overlay 128 give 255 - 127 * 127 / 255 = 255 - 63 =
        // 192.
        int a = 255 - (255 - overlayA) * (255 - baseA) / 255;
        int r = blendChannel(Color.red(base), baseA, Color.red(overlay), overlayA, a);
        int g = blendChannel(Color.green(base), baseA, Color.green(overlay), overlayA, a);
        int b = blendChannel(Color.blue(base), baseA, Color.blue(overlay), overlayA, a);
        return Color.argb(a, r, g, b);
    }

    /**
     * 单通道合成计算。
     */
    public static int blendChannel(int opaqueC, int opaqueA, int overlayC, int overlayA,
                                    int a) {
        // A zero result alpha means fully transparent, and returning 0 here also avoids dividing
        // by zero below.
        if (a == 0) {
            return 0;
        } else {
            // The first colour's channel is weighted by its alpha, the second by its alpha times
            // what the first leaves uncovered, and the sum is normalised by the result alpha.
            return (255 * opaqueA * opaqueC + (255 - opaqueA) * overlayA * overlayC) / (a * 255);
        }
    }

    /**
     * 将传入的通道值修改至 8bit 合理范围。
     */
    public static int clampChannel(int channel) {
        // Negative values come from out-of-gamut inputs, and values above 255 are cut by the min
        // below.
        if (channel < 0) {
            return 0;
        }
        return Math.min(channel, 255);
    }

    /**
     * 修改颜色 alpha 值。
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The mask keeps the RGB bytes and the shift puts alpha in the top byte, e.g.
        // withAlpha(0xFF112233, 0x80) gives 0x80112233.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
