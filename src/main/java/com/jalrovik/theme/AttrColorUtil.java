package com.jalrovik.theme;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The colour a theme attribute holds in the context's theme (0 when the theme sets none).
 */
public final class AttrColorUtil {

    private AttrColorUtil() {
    }

    public static int getAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
